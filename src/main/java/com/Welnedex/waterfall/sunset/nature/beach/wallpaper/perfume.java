/*
 * Runs the main screen, whose preference defaults are loaded from R.xml.router. It has two
 * labelled buttons, an exit button and an optional rating bar, shown when the counts in
 * "gonzales", "shotgun" and AdManager allow. onCreate may load an ad under autoAdKey at once and
 * prepare a second one under preparedAdKey, gated by AdManager counts, "gonzales" and "environ".
 * Other screens write their token into "surveyed" before this one resumes. onResume then compares
 * it with countdownMarker, adMarker and ownMarker, keeps the screen and re-prepares the ad on a
 * match, finishes otherwise, and resets the value to ownMarker. The inner listeners read this
 * activity's fields and preferences directly.
 */
package com.Welnedex.waterfall.sunset.nature.beach.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

/**
 * Screen with three buttons: firstButton runs arivalagan, secondButton runs imperial and worcester
 * closes the screen.
 */
public class perfume extends Activity {
	
	Button firstButton, secondButton;

	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String defaultFlags;
	String poole;
	/**
	 * Counts onResume calls so that onResume can ignore the first one, which follows onCreate.
	 */
	long resumeCount;
	String ownMarker;
	long engineers;
	String autoAdKey;
	String preparedAdKey;
	String instructor;
	/**
	 * Local copy of "shotgun", kept in step when onCreate increments it; it gates the prompt and
	 * arivalagan.
	 */
	long promptCount;
	long yaalmani;
	String congo;
	

	/**
	 * Intent flags added to arivalagan's browser intent, parsed from "guiding" with "deeptanshu"
	 * as the fallback text.
	 */
	int flags;
	String timirbaran;
	/**
	 * Local copy of "gonzales"; once it reaches 1, the prompt and the first arivalagan branch are
	 * no longer taken.
	 */
	long ratedCount;
	String tasty;
	String browserUrlBase;
	long launches;
	long chaitanya;
	long wiring;
	String logSuffix;
	String reciprocal;
	String totalAdKey;
	String iraq;
	
	String viewUrlBase;

	String shareUrlBase;
	String packageId;
	String muwafaq;

	String scene;

	String emptyValue;

	screws defaultConfig;

	String adMarker;
	String countdownMarker;
	String consulting;
	String browserMarker;
	private InterstitialAd zikomo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// With readAgain false, the XML defaults are written only once. This runs before the reads
		// below so that those keys already have values.
		PreferenceManager.setDefaultValues(this, "router", MODE_PRIVATE, R.xml.router, false);
		// resumeCount counts resumes; the first onResume, straight after onCreate, is skipped.
		resumeCount = 0L;
		defaultConfig = new screws();
		prefs = getSharedPreferences("router", Context.MODE_PRIVATE);
		ownMarker = prefs.getString("peoplesoft", "");
		autoAdKey = prefs.getString("bloody", "");
		preparedAdKey = prefs.getString("jagesh", "");
		countdownMarker = prefs.getString("rushed", "");
		adMarker = prefs.getString("writing", "");
		browserMarker = prefs.getString("proc", "");
		totalAdKey = prefs.getString("pins", "");
		muwafaq = prefs.getString("jatin", "");
		scene = prefs.getString("holdings", "");
		packageId = prefs.getString("vipin", "");
		emptyValue = "";
		logSuffix = prefs.getString("atkins", "");
		iraq = prefs.getString("empires", "");
		instructor = prefs.getString("pearce", "");
		congo = prefs.getString("natl", "");
		consulting = prefs.getString("ahsan", "");
		reciprocal = prefs.getString("raleigh", "");
		tasty = prefs.getString("trauma", "");
		viewUrlBase = prefs.getString("lalitkishore", "");
		shareUrlBase = prefs.getString("activists", "");
		browserUrlBase = prefs.getString("intention", "");
		timirbaran = prefs.getString("hunt", "");
		defaultFlags = prefs.getString("deeptanshu", "");
		poole = prefs.getString("chateau", "");
		// A value that is not an integer string throws NumberFormatException here, and onCreate
		// fails.
		flags = Integer.parseInt(prefs.getString("guiding", defaultFlags));
		// Marks "surveyed" with ownMarker so a later resume sees this screen as the last one shown.
		getSharedPreferences("router", Context.MODE_PRIVATE).edit().putString("surveyed", ownMarker).apply();

		screws config = new Gson().fromJson(
				prefs.getString("geographic", "{}"), screws.class);
		// The sums wiring+engineers and launches+chaitanya drive the button-hiding condition below
		// and arivalagan's choice of branch.
		wiring = prefs.getLong("ramakanta", 0L);
		engineers = prefs.getLong("rejected", 0L);
		launches = prefs.getLong("carbonate", 0L);
		chaitanya = prefs.getLong("cited", 0L);
		yaalmani = prefs.getLong("fremont", 0L);
		ratedCount = prefs.getLong("gonzales", 0L);
		promptCount = prefs.getLong("shotgun", 0L);

		this.setContentView(R.layout.weaknesses);
		firstButton = this.findViewById(R.id.insurance);
		firstButton.setText(prefs.getString("academic", ""));
		secondButton = this.findViewById(R.id.excluding);
		secondButton.setText(prefs.getString("unions", ""));
		// The listeners are built after prefs is set because arivalagan's field initializer reads
		// prefs when it is constructed.
		firstButton.setOnClickListener(new arivalagan(this));
		secondButton.setOnClickListener(new imperial(this));
		Button worcester = this.findViewById(R.id.worcester);
		RatingBar ratingBar = this.findViewById(R.id.todd);
		ratingBar.setVisibility(View.GONE);
		
		worcester.setOnClickListener(new swimming(this));
		if (config.approx31 == null) {
			config.approx31 = "";
		}
		AdManager.loadSettings(this);
		webmasters primaryLimits = new webmasters(config.approx31);
		// showAutoAd is only true when all four gates pass and shouldShowAd agrees; its work runs after the
		// layout is filled in.
		boolean showAutoAd = false;
		if (AdManager.getShowCount(perfume.this, autoAdKey) < primaryLimits.maxShows
				&& AdManager.getClickCount(perfume.this, autoAdKey) < primaryLimits.maxClicks
				&& prefs.getLong("gonzales", 0) < 1
				&& prefs.getBoolean("environ", false) ) {
			showAutoAd = AdManager.shouldShowAd(perfume.this, autoAdKey, primaryLimits.firstRange,
					primaryLimits.interval, primaryLimits.limit);
		}

		// The rating prompt needs: getShowCount for totalAdKey is 0, showAutoAd is false, "gonzales" is 0 and
		// "shotgun" is below 5.
		if (AdManager.getShowCount(this, totalAdKey) == 0 && (!showAutoAd)
				&& ratedCount < 1 && promptCount < 5) {
			((TextView) this.findViewById(R.id.simplest)).setText(prefs
					.getString("versace", ""));
			ratingBar.setVisibility(View.VISIBLE);
			// Parses "geographic" again, so the config used below reflects the stored JSON at this
			// point.
			config = new Gson().fromJson(
					prefs.getString("geographic", "{}"),
					screws.class);

			if (config.approx32 == null) {
				config.approx32 = "";
			}

			// Only the constructor runs; the parsed limits are not kept.
			new webmasters(config.approx32);
			// Because && binds tighter than ||, this reads as (A && B && C) || (D && E). For
			// example, launches+chaitanya = 16 and wiring+engineers = 2 hide the second button no
			// matter what "environ" holds.
			if (((!prefs.getBoolean("environ", false))
					|| AdManager.getShowCount(this,
							totalAdKey) == 0)
					&& ((wiring + engineers) > config.breeds)
					&& (config.baxter.equals(poole))
					|| ((launches + chaitanya) > 15l)
					&& ((wiring + engineers) > 1)) {
				this.findViewById(R.id.excluding)
						.setVisibility(View.GONE);

				// Hides the second button and centers the first: 0 removes ALIGN_PARENT_RIGHT.
				android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) firstButton
						.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				firstButton.setLayoutParams(params);

				// Each such display raises "shotgun"; from 5 on, the prompt branch above is never
				// entered. promptCount is kept in step.
				editor = prefs.edit();
				editor.putLong("shotgun", 1 + prefs
						.getLong("shotgun",0));
				editor.apply();
				prefs = getSharedPreferences("router", Context.MODE_PRIVATE);
				promptCount = promptCount + 1;
			}
		} else {
			((TextView) this.findViewById(R.id.simplest)).setText(prefs
					.getString("kind", ""));
		}

		((TextView) this.findViewById(R.id.streets)).setText(prefs.getString(
				"honolulu", ""));
		((TextView) this.findViewById(R.id.pulled)).setText(prefs.getString(
				"omkar", ""));
		// The auto ad is loaded only after every label is filled in, using the gates computed
		// before the prompt check.
		if (showAutoAd) {
			AdManager.setAdNetwork(primaryLimits.network);
			AdManager.loadAd(primaryLimits.adUnitId, this,
					primaryLimits.delay, autoAdKey);
		}
		// When the prompt branch was skipped, config is still the first parse, so approx32 may
		// still be null.
		if (config.approx32 == null) {
			config.approx32 = "";
		}
		webmasters secondaryLimits = new webmasters(config.approx32);
		// The second ad is prepared whatever showAutoAd was; it needs only the count limits and
		// the two flags.
		if ((AdManager.getShowCount(this, preparedAdKey) < secondaryLimits.maxShows)
				&& (AdManager.getClickCount(this, preparedAdKey) < secondaryLimits.maxClicks)
				&& (prefs.getLong("gonzales", 0) < 1)
				&& (prefs.getBoolean("environ", false))) {
			AdManager.setAdNetwork(secondaryLimits.network);
			AdManager.prepareAd(secondaryLimits.adUnitId, this,
					preparedAdKey);
		}
	}

	@Override
	protected void onDestroy() {
		// Restores this screen's marker so that a stale token from another screen does not remain
		// after it closes.
		this.getSharedPreferences("router", Context.MODE_PRIVATE).edit()
				.putString("surveyed", ownMarker).apply();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeCount++;
		boolean click = false;
		// The first resume comes straight after onCreate, so the marker check runs only from the
		// second resume onward.
		if (resumeCount > 1) {
			click = false;
			if (resumeCount > 1) {
				// Order matters: countdownMarker or ownMarker keeps the screen; adMarker keeps it only when
				// AdManager.lastAdName equals autoAdKey; any other value closes it.
				if (this.getSharedPreferences("router", Context.MODE_PRIVATE)
						.getString("surveyed", "").equals(countdownMarker)) {
					click = true;
				} else if (this
						.getSharedPreferences("router", Context.MODE_PRIVATE)
						.getString("surveyed", "").equals(adMarker)) {
					click = false;
					// When lastAdName equals preparedAdKey, or equals neither key, click stays
					// false and the screen closes.
					if (AdManager.lastAdName.equals(autoAdKey)) {
						click = true;
					} else if (AdManager.lastAdName.equals(preparedAdKey)) {
						click = false;
					}
				} else if (this
						.getSharedPreferences("router", Context.MODE_PRIVATE)
						.getString("surveyed", "").equals(ownMarker)) {
					click = true;
				}
			}

			if (click) {

				screws config = new Gson().fromJson(
						prefs.getString("geographic", "{}"),
						screws.class);

				if (config.approx32 == null) {
					config.approx32 = "";
				}
				webmasters limits = new webmasters(config.approx32);
				if ((AdManager.getShowCount(this, preparedAdKey) < limits.maxShows)
						&& (AdManager.getClickCount(this, preparedAdKey) < limits.maxClicks)
						&& (prefs.getLong("gonzales", 0) < 1)
						&& (prefs.getBoolean("environ", false))) {

					// With isAdReady true, the calls are skipped only when AdManager.lastAdKey
					// equals preparedAdKey.
					if (AdManager.isAdReady(this)) {

						// This avoids destroying an ad that is already prepared under the same
						// key; any other ready ad is replaced.
						if (!(AdManager.lastAdKey.equals(preparedAdKey))) {
							AdManager.destroyAds(this);
							AdManager.setAdNetwork(limits.network);
							AdManager.prepareAd(limits.adUnitId, this,
									preparedAdKey);

						}

					} else {
						AdManager.setAdNetwork(limits.network);
						AdManager.prepareAd(limits.adUnitId, this,
								preparedAdKey);

					}

				}
			}

			if (!click) {
				finish();
			}
			// Reset after every check, so the next resume sees ownMarker unless another screen
			// overwrites it.
			this.getSharedPreferences("router", Context.MODE_PRIVATE).edit()
					.putString("surveyed", ownMarker).apply();
		}

	}

	/**
	 * Forwards every result unchanged so AdManager can act on the return from an ad or other
	 * launched activity.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AdManager.onActivityResult(requestCode, resultCode, data);
	}

	// Opens the link in the configured app if it can handle it, otherwise through the fallback URL.
	public void openLink(Context cxt, String url) {
		Intent iMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUrlBase
				+ url));
		boolean marketFound;
		final PackageManager pm = cxt.getPackageManager();
		List<ResolveInfo> otherApps = pm.queryIntentActivities(iMarket, 0);
		marketFound = false;
		for (ResolveInfo otherApp : otherApps) {
			if (otherApp.activityInfo.applicationInfo.packageName
					.equals(packageId)) {

				ActivityInfo otherAppActivity = otherApp.activityInfo;

				ComponentName componentName = new ComponentName(
						otherAppActivity.applicationInfo.packageName,
						otherAppActivity.name);
				iMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				iMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				iMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				iMarket.setComponent(componentName);

				cxt.startActivity(iMarket);

				marketFound = true;
				break;
			}
		}
		if (!marketFound) {
			Intent webIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(shareUrlBase + url));
			cxt.startActivity(webIntent);
		}
	}

	/**
	 * config is parsed once, when the listener is built in onCreate; later changes to
	 * "geographic" are not seen.
	 */
	class arivalagan implements android.view.View.OnClickListener {
		/**
		 * The outer perfume instance that built this listener; both references point to the same
		 * screen.
		 */
		final perfume activity;
		screws config = new Gson().fromJson(
				prefs.getString("geographic", "{}"),
				screws.class);

		arivalagan(perfume activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			// These are the same gates as the prompt in onCreate, minus showAutoAd, so a visible
			// prompt routes taps here.
			if (AdManager.getShowCount(activity, totalAdKey) == 0
					&& (ratedCount < 1)
					&& (promptCount < 5)) {
				try {

					// Passes this app's own package name as the link, so the target is viewUrlBase
					// or shareUrlBase followed by that name.
					openLink(activity, activity.getPackageName());
					// Built with this in onCreate, so activity and the outer instance are the same
					// object.
					activity.editor = activity.prefs.edit();

					activity.editor.putLong("gonzales", 1 + activity.prefs.getLong(
							"gonzales", 0));
					activity.editor.apply();
					prefs = getSharedPreferences("router", Context.MODE_PRIVATE);
					ratedCount = ratedCount + 1;

				} catch (ActivityNotFoundException anfe) {
					activity.finish();
				}

			} else if ((wiring + engineers) % 2 == 0
					&& config.comments.toLowerCase().equals(muwafaq)
					|| config.comments.toLowerCase().equals(scene)) {

				Intent browserIntent;
				String host = "";
				host = browserUrlBase
						+ activity.prefs.getString("thangamani", "");
				browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(host));
				// Adds the flags parsed in onCreate, so the stored "guiding" value decides how the
				// browser task is launched.
				browserIntent.addFlags(flags);
				try {
					// "surveyed" becomes browserMarker before the browser opens; on return, onResume
					// closes the screen unless browserMarker matches one of its tokens.
					perfume.this.getSharedPreferences("router",
							Context.MODE_PRIVATE).edit()
							.putString("surveyed", browserMarker).apply();

					activity.startActivity(browserIntent);
				} catch (ActivityNotFoundException e) {
					activity.finish();
				}
			} else {
				// When neither earlier branch applies, the tap opens the auditing screen.
				Intent intent = new Intent(activity,
						auditing.class);
				activity.startActivity(intent);

			}
		}
	}

	/**
	 * Closes the screen unless every gate passes and isAdReady is true.
	 */
	class imperial implements android.view.View.OnClickListener {
		final perfume activity;

		imperial(perfume activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			// Parsed on every click, unlike arivalagan, so the latest "geographic" value is used.
			screws config = new Gson().fromJson(
					prefs.getString("geographic", "{}"),
					screws.class);
			if (config.approx32 == null) {
				config.approx32 = "";
			}
			webmasters limits = new webmasters(config.approx32);
			if ((AdManager.getShowCount(activity, preparedAdKey) < limits.maxShows)
					&& (AdManager.getClickCount(activity, preparedAdKey) < limits.maxClicks)
					&& (prefs.getLong("gonzales", 0) < 1)
					&& (prefs.getBoolean("environ", false))
					&& (AdManager.shouldShowAd(activity, preparedAdKey, limits.firstRange, limits.interval,
							limits.limit)) ) {
				if (AdManager.isAdReady(activity)) {
					// Shows the prepared ad under preparedAdKey with the config's delay. The
					// screen stays open, and onResume decides later whether to keep it.
					AdManager.openAd(activity,
							limits.delay, preparedAdKey);

				} else {

					activity.finish();
				}
			} else {

				activity.finish();

			}

		}
	}

	/**
	 * Closes the screen and does nothing else.
	 */
	class swimming implements android.view.View.OnClickListener {
		final perfume activity;

		swimming(perfume activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			activity.finish();
		}
	}

}
