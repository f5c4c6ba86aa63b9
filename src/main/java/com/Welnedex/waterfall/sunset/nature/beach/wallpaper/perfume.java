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
 * Screen with three buttons: kulik runs arivalagan, chow runs imperial and worcester closes the
 * screen.
 */
public class perfume extends Activity {
	
	Button kulik, chow;

	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String countText;
	String poole;
	long tell;
	String sting;
	long engineers;
	String lesser;
	String econpapers;
	String instructor;
	long entities;
	long yaalmani;
	String congo;
	

	int flags;
	String timirbaran;
	long kaunteya;
	String tasty;
	String lira;
	long launches;
	long chaitanya;
	long wiring;
	String keyAtkins;
	String reciprocal;
	String expiration;
	String iraq;
	
	String viewUrlBase;

	String shareUrlBase;
	String packageId;
	String muwafaq;

	String scene;

	String emptyValue;

	screws defaultConfig;

	String tokenB;
	String pranay;
	String consulting;
	String landed;
	private InterstitialAd zikomo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		PreferenceManager.setDefaultValues(this, "router", MODE_PRIVATE, R.xml.router, false);
		// tell counts resumes; the first onResume, straight after onCreate, is skipped.
		tell = 0L;
		defaultConfig = new screws();
		prefs = getSharedPreferences("router", Context.MODE_PRIVATE);
		sting = prefs.getString("peoplesoft", "");
		lesser = prefs.getString("bloody", "");
		econpapers = prefs.getString("jagesh", "");
		pranay = prefs.getString("rushed", "");
		tokenB = prefs.getString("writing", "");
		landed = prefs.getString("proc", "");
		expiration = prefs.getString("pins", "");
		muwafaq = prefs.getString("jatin", "");
		scene = prefs.getString("holdings", "");
		packageId = prefs.getString("vipin", "");
		emptyValue = "";
		keyAtkins = prefs.getString("atkins", "");
		iraq = prefs.getString("empires", "");
		instructor = prefs.getString("pearce", "");
		congo = prefs.getString("natl", "");
		consulting = prefs.getString("ahsan", "");
		reciprocal = prefs.getString("raleigh", "");
		tasty = prefs.getString("trauma", "");
		viewUrlBase = prefs.getString("lalitkishore", "");
		shareUrlBase = prefs.getString("activists", "");
		lira = prefs.getString("intention", "");
		timirbaran = prefs.getString("hunt", "");
		countText = prefs.getString("deeptanshu", "");
		poole = prefs.getString("chateau", "");
		// "guiding" holds decimal text used as Intent flags; when absent, the "deeptanshu" text is
		// parsed instead.
		flags = Integer.parseInt(prefs.getString("guiding", countText));
		// Marks "surveyed" with sting so a later resume sees this screen as the last one shown.
		getSharedPreferences("router", Context.MODE_PRIVATE).edit().putString("surveyed", sting).apply();

		screws config = new Gson().fromJson(
				prefs.getString("geographic", "{}"), screws.class);
		wiring = prefs.getLong("ramakanta", 0L);
		engineers = prefs.getLong("rejected", 0L);
		launches = prefs.getLong("carbonate", 0L);
		chaitanya = prefs.getLong("cited", 0L);
		yaalmani = prefs.getLong("fremont", 0L);
		kaunteya = prefs.getLong("gonzales", 0L);
		entities = prefs.getLong("shotgun", 0L);

		this.setContentView(R.layout.weaknesses);
		kulik = (Button) this.findViewById(R.id.insurance);
		kulik.setText(prefs.getString("academic", ""));
		chow = ((Button) this.findViewById(R.id.excluding));
		chow.setText(prefs.getString("unions", ""));
		kulik.setOnClickListener(new arivalagan(this));
		chow.setOnClickListener(new imperial(this));
		Button worcester = (Button) this.findViewById(R.id.worcester);
		RatingBar ratingBar = (RatingBar) this.findViewById(R.id.todd);
		ratingBar.setVisibility(View.GONE);
		
		worcester.setOnClickListener(new swimming(this));
		if (config.approx31 == null) {
			config.approx31 = "";
		}
		AdManager.loadSettings(this);
		webmasters primaryLimits = new webmasters(config.approx31);
		// pump is only true when all four gates pass and shouldShowAd agrees; its work runs after the
		// layout is filled in.
		boolean pump = false;
		if (AdManager.getShowCount(perfume.this, lesser) < primaryLimits.maxShows
				&& AdManager.getClickCount(perfume.this, lesser) < primaryLimits.maxClicks
				&& prefs.getLong("gonzales", 0) < 1
				&& prefs.getBoolean("environ", false) ) {
			pump = AdManager.shouldShowAd(perfume.this, lesser, primaryLimits.firstRange,
					primaryLimits.interval, primaryLimits.limit);
		}

		// The rating prompt needs: getShowCount for expiration is 0, pump is false, "gonzales" is 0 and
		// "shotgun" is below 5.
		if (AdManager.getShowCount(this, expiration) == 0 && (!pump)
				&& kaunteya < 1 && entities < 5) {
			((TextView) this.findViewById(R.id.simplest)).setText(prefs
					.getString("versace", ""));
			ratingBar.setVisibility(View.VISIBLE);
			config = new Gson().fromJson(
					prefs.getString("geographic", "{}"),
					screws.class);

			if (config.approx32 == null) {
				config.approx32 = "";
			}

			new webmasters(config.approx32);
			// && binds tighter than ||, so this is (first three terms) || (launches + chaitanya >
			// 15 && wiring + engineers > 1); e.g. 10 + 6 = 16 and 1 + 1 = 2 pass the second part.
			if (((!prefs.getBoolean("environ", false))
					|| AdManager.getShowCount(this,
							expiration) == 0)
					&& ((wiring + engineers) > config.breeds)
					&& (config.baxter.equals(poole))
					|| ((launches + chaitanya) > 15l)
					&& ((wiring + engineers) > 1)) {
				((Button) this.findViewById(R.id.excluding))
						.setVisibility(View.GONE);

				// Hides the second button and centers the first: 0 removes ALIGN_PARENT_RIGHT, -1
				// turns CENTER_IN_PARENT on.
				Button rl0 = (Button) this.findViewById(R.id.insurance);
				android.widget.RelativeLayout.LayoutParams params0 = (android.widget.RelativeLayout.LayoutParams) rl0
						.getLayoutParams();
				params0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params0.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				rl0.setLayoutParams(params0);

				// Each such display raises "shotgun"; from 5 on, the prompt branch above is never
				// entered. entities is kept in step.
				editor = prefs.edit();
				editor.putLong("shotgun", 1 + prefs
						.getLong("shotgun",0));
				editor.apply();
				prefs = getSharedPreferences("router", Context.MODE_PRIVATE);
				entities = entities + 1;
			}
		} else {
			((TextView) this.findViewById(R.id.simplest)).setText(prefs
					.getString("kind", ""));
		}

		((TextView) this.findViewById(R.id.streets)).setText(prefs.getString(
				"honolulu", ""));
		((TextView) this.findViewById(R.id.pulled)).setText(prefs.getString(
				"omkar", ""));
		if (pump) {
			AdManager.setAdNetwork(primaryLimits.network);
			AdManager.loadAd(primaryLimits.adUnitId, this,
					primaryLimits.delay, lesser);
		}
		// config may be the copy reparsed in the prompt branch, so approx32 is checked again.
		if (config.approx32 == null) {
			config.approx32 = "";
		}
		webmasters secondaryLimits = new webmasters(config.approx32);
		if ((AdManager.getShowCount(this, econpapers) < secondaryLimits.maxShows)
				&& (AdManager.getClickCount(this, econpapers) < secondaryLimits.maxClicks)
				&& (prefs.getLong("gonzales", 0) < 1)
				&& (prefs.getBoolean("environ", false))) {
			AdManager.setAdNetwork(secondaryLimits.network);
			AdManager.prepareAd(secondaryLimits.adUnitId, this,
					econpapers);
		}
	}

	@Override
	protected void onDestroy() {
		// Resets "surveyed" to this screen's marker as it goes away.
		this.getSharedPreferences("router", Context.MODE_PRIVATE).edit()
				.putString("surveyed", sting).apply();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		tell++;
		boolean click = false;
		// The inner repeat of this test is always true here.
		if (tell > 1) {
			click = false;
			if (tell > 1) {
				// Order matters: pranay or sting keeps the screen; tokenB keeps it only when
				// AdManager.lastAdName equals lesser; any other value closes it.
				if (this.getSharedPreferences("router", Context.MODE_PRIVATE)
						.getString("surveyed", "").equals(pranay)) {
					click = true;
				} else if (this
						.getSharedPreferences("router", Context.MODE_PRIVATE)
						.getString("surveyed", "").equals(tokenB)) {
					click = false;
					if (AdManager.lastAdName.equals(lesser)) {
						click = true;
					} else if (AdManager.lastAdName.equals(econpapers)) {
						click = false;
					}
				} else if (this
						.getSharedPreferences("router", Context.MODE_PRIVATE)
						.getString("surveyed", "").equals(sting)) {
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
				if ((AdManager.getShowCount(this, econpapers) < limits.maxShows)
						&& (AdManager.getClickCount(this, econpapers) < limits.maxClicks)
						&& (prefs.getLong("gonzales", 0) < 1)
						&& (prefs.getBoolean("environ", false))) {

					// With isAdReady true, the calls are skipped only when AdManager.lastAdKey
					// equals econpapers.
					if (AdManager.isAdReady(this)) {

						if (!(AdManager.lastAdKey.equals(econpapers))) {
							AdManager.destroyAds(this);
							AdManager.setAdNetwork(limits.network);
							AdManager.prepareAd(limits.adUnitId, this,
									econpapers);

						}

					} else {
						AdManager.setAdNetwork(limits.network);
						AdManager.prepareAd(limits.adUnitId, this,
								econpapers);

					}

				}
			}

			if (!click) {
				finish();
			}
			// Reset after every check, so the next resume sees sting unless another screen
			// overwrites it.
			this.getSharedPreferences("router", Context.MODE_PRIVATE).edit()
					.putString("surveyed", sting).apply();
		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AdManager.onActivityResult(requestCode, resultCode, data);
	}

	// Opens the link in the configured app if it can handle it, otherwise through the fallback URL.
	public void faroe(Context cxt, String url) {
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
	 * plugins is parsed once, when the listener is built in onCreate; later changes to
	 * "geographic" are not seen.
	 */
	class arivalagan implements android.view.View.OnClickListener {
		final perfume archive;
		screws plugins = new Gson().fromJson(
				prefs.getString("geographic", "{}"),
				screws.class);

		arivalagan(perfume chemmal) {
			archive = chemmal;
		}

		public void onClick(View v) {
			// The same gate as the rating prompt; a successful store open raises "gonzales", which
			// then fails every "gonzales" < 1 check.
			if (AdManager.getShowCount(archive, expiration) == 0
					&& (kaunteya < 1)
					&& (entities < 5)) {
				try {

					faroe(archive, archive.getPackageName());
					// Built with this in onCreate, so archive and the outer instance are the same
					// object.
					archive.editor = archive.prefs.edit();

					archive.editor.putLong("gonzales", 1 + archive.prefs.getLong(
							"gonzales", 0));
					archive.editor.apply();
					prefs = getSharedPreferences("router", Context.MODE_PRIVATE);
					kaunteya = kaunteya + 1;

				} catch (ActivityNotFoundException anfe) {
					archive.finish();
				}

			} else if ((wiring + engineers) % 2 == 0
					&& plugins.comments.toLowerCase().equals(muwafaq)
					|| plugins.comments.toLowerCase().equals(scene)) {

				Intent browserIntent;
				String host = "";
				host = lira
						+ archive.prefs.getString("thangamani", "");
				browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(host));
				browserIntent.addFlags(flags);
				try {
					// "surveyed" becomes landed before the browser opens; on return, onResume
					// closes the screen unless landed matches one of its tokens.
					perfume.this.getSharedPreferences("router",
							Context.MODE_PRIVATE).edit()
							.putString("surveyed", landed).apply();

					archive.startActivity(browserIntent);
				} catch (ActivityNotFoundException e) {
					archive.finish();
				}
			} else {
				// When neither branch applies, the tile screen opens instead.
				Intent intent = new Intent(archive,
						auditing.class);
				archive.startActivity(intent);

			}
		}
	}

	/**
	 * Closes the screen unless every gate passes and isAdReady is true.
	 */
	class imperial implements android.view.View.OnClickListener {
		final perfume chemmal;

		imperial(perfume context3) {
			chemmal = context3;
		}

		public void onClick(View v) {
			screws config = new Gson().fromJson(
					prefs.getString("geographic", "{}"),
					screws.class);
			if (config.approx32 == null) {
				config.approx32 = "";
			}
			webmasters limits = new webmasters(config.approx32);
			if ((AdManager.getShowCount(chemmal, econpapers) < limits.maxShows)
					&& (AdManager.getClickCount(chemmal, econpapers) < limits.maxClicks)
					&& (prefs.getLong("gonzales", 0) < 1)
					&& (prefs.getBoolean("environ", false))
					&& (AdManager.shouldShowAd(chemmal, econpapers, limits.firstRange, limits.interval,
							limits.limit)) ) {
				if (AdManager.isAdReady(chemmal)) {
					AdManager.openAd(chemmal,
							limits.delay, econpapers);

				} else {

					chemmal.finish();
				}
			} else {

				chemmal.finish();

			}

		}
	}

	class swimming implements android.view.View.OnClickListener {
		final perfume chemmal;

		swimming(perfume context2) {
			chemmal = context2;
		}

		public void onClick(View v) {
			chemmal.finish();
		}
	}

}
