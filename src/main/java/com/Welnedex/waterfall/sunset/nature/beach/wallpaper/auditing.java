/*
 * Shows a screen of eight image tiles whose captions and link values all come from the "router"
 * SharedPreferences. A tapped tile passes its stored value to openLink, which first tries an
 * activity belonging to packageId with viewUrlBase prepended and otherwise opens shareUrlBase plus
 * the value. onCreate also writes this screen's marker into "surveyed", the key perfume.onResume
 * inspects. It may load an ad through AdManager when the show and click counts for autoAdKey are
 * under the limits parsed from the "geographic" JSON. The share menu item sends a link built from
 * shareUrlBase, and activity results are forwarded to AdManager.
 */
package com.Welnedex.waterfall.sunset.nature.beach.wallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class auditing extends Activity {
	/**
	 * Default for every getString here, so a missing key gives a blank label or a URL made of the
	 * base alone.
	 */
	String emptyValue;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	/**
	 * Name under which AdManager keeps the show and click counts checked in onCreate; read from
	 * "rochan".
	 */
	String autoAdKey;

	String ownMarker;
	/**
	 * Prefix for the URI openLink tries first, in the app whose package equals packageId.
	 */
	String viewUrlBase;
	/**
	 * Prefix for openLink's fallback URI and for the shared text in onOptionsItemSelected.
	 */
	String shareUrlBase;
	String browserUrlBase;
	String timirbaran;
	String packageId;
	String shareType;
	String shrinivas;

	/**
	 * Has the same effect as the "honor" button's listener: it only closes this screen.
	 */
	public void exits(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.islamic);

		((Button) findViewById(R.id.honor)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				auditing.this.finish();

			}
		});

		// "router" is the preferences file the other screens also read and write, so values set
		// here are seen by perfume.
		prefs = getSharedPreferences("router", Context.MODE_PRIVATE);
		emptyValue = "";

		ownMarker = prefs.getString("yourselves", emptyValue);
		autoAdKey = prefs.getString("rochan", emptyValue);
		viewUrlBase = prefs.getString("lalitkishore", emptyValue);
		shareUrlBase = prefs.getString("activists", emptyValue);
		browserUrlBase = prefs.getString("intention", emptyValue);
		timirbaran = prefs.getString("hunt", emptyValue);
		packageId = prefs.getString("vipin", emptyValue);
		shareType = prefs.getString("notebook", emptyValue);
		shrinivas = prefs.getString("unwrap", emptyValue);
		// When perfume resumes after this screen, it stays open only if this value matches one of
		// its own tokens. Otherwise it finishes itself.
		getSharedPreferences("router", Context.MODE_PRIVATE).edit().putString("surveyed", ownMarker).apply();

		((TextView) findViewById(R.id.reynolds)).setText(prefs.getString("desires", emptyValue));
		((TextView) findViewById(R.id.vyomesh)).setText(prefs.getString("stevenson", emptyValue));

		// All eight tiles follow one pattern: a label, the shared "kaustav" caption and a click
		// that reads its own key. The key is read at click time, so changes made after onCreate
		// are picked up.
		ImageView tile1 = findViewById(R.id.carl);
		((TextView) findViewById(R.id.aaliyah)).setText(prefs.getString("kaustav", emptyValue));
		tile1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(auditing.this, prefs.getString("devices", emptyValue));
			}

		});

		((TextView) findViewById(R.id.sharang)).setText(prefs.getString("bands", emptyValue));

		ImageView tile2 = findViewById(R.id.disco);
		((TextView) findViewById(R.id.that)).setText(prefs.getString("kaustav", emptyValue));
		tile2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(auditing.this, prefs.getString("arumugan", emptyValue));
			}
		});

		((TextView) findViewById(R.id.plot)).setText(prefs.getString("elvis", emptyValue));

		ImageView tile3 = findViewById(R.id.scientists);
		((TextView) findViewById(R.id.remove)).setText(prefs.getString("kaustav", emptyValue));
		tile3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(auditing.this, prefs.getString("font", emptyValue));
			}

		});

		((TextView) findViewById(R.id.maheepati)).setText(prefs.getString("laurence", emptyValue));

		ImageView tile4 = findViewById(R.id.amendment);
		((TextView) findViewById(R.id.evidence)).setText(prefs.getString("kaustav", emptyValue));
		tile4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(auditing.this, prefs.getString("telnet", emptyValue));
			}

		});

		((TextView) findViewById(R.id.broad)).setText(prefs.getString("infinite", emptyValue));
		ImageView tile5 = findViewById(R.id.milestones);
		((TextView) findViewById(R.id.tactical)).setText(prefs.getString("kaustav", emptyValue));
		tile5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(auditing.this, prefs.getString("clamps", emptyValue));
			}

		});

		((TextView) findViewById(R.id.recurring)).setText(prefs.getString("gotta", emptyValue));
		ImageView tile6 = findViewById(R.id.single);
		((TextView) findViewById(R.id.iteration)).setText(prefs.getString("kaustav", emptyValue));
		tile6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(auditing.this, prefs.getString("trishanku", emptyValue));
			}

		});

		((TextView) findViewById(R.id.madhusudan)).setText(prefs.getString("scuba", emptyValue));
		ImageView tile7 = findViewById(R.id.dundee);
		((TextView) findViewById(R.id.vithalavitthal)).setText(prefs.getString("kaustav", emptyValue));
		tile7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(auditing.this, prefs.getString("cords", emptyValue));
			}

		});

		((TextView) findViewById(R.id.brew)).setText(prefs.getString("redemption", emptyValue));

		ImageView tile8 = findViewById(R.id.mama);
		((TextView) findViewById(R.id.manoranjan)).setText(prefs.getString("kaustav", emptyValue));
		tile8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLink(auditing.this, prefs.getString("roadway", emptyValue));
			}

		});
		RelativeLayout mainLayout = findViewById(R.id.mainLL);
		mainLayout.setBackgroundColor(Color.BLACK);
		// A missing "geographic" gives "{}", which leaves every string field null; approx41 is
		// therefore set to "" before webmasters parses it.
		screws config = new Gson().fromJson(prefs.getString("geographic", "{}"), screws.class);
		if (config.approx41 == null)
			config.approx41 = "";
		AdManager.loadSettings(this);
		webmasters limits = new webmasters(config.approx41);
		// The && chain short-circuits: shouldShowAd is only called when both counts for autoAdKey are
		// under the limits, "gonzales" is still 0 and "environ" is true.
		if (AdManager.getShowCount(this, autoAdKey) < limits.maxShows && AdManager.getClickCount(this, autoAdKey) < limits.maxClicks
				&& prefs.getLong("gonzales", 0) < 1 && prefs.getBoolean("environ", false)
				&& AdManager.shouldShowAd(this, autoAdKey, limits.firstRange, limits.interval, limits.limit)) {

			// The network is set before loadAd so that the load uses this config's network.
			AdManager.setAdNetwork(limits.network);
			AdManager.loadAd(limits.adUnitId, this, limits.delay, autoAdKey);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tres, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only action_share is handled here; every other item goes to the default handling.
		if (item.getItemId() != R.id.action_share) {
			return super.onOptionsItemSelected(item);
		}
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		// Shared text is the fallback URL base followed by this app's package name, e.g. base +
		// "com.Welnedex.waterfall.sunset.nature.beach.wallpaper".
		share.putExtra(Intent.EXTRA_TEXT, shareUrlBase + getPackageName());
		// The type comes from the "notebook" preference and is used as the MIME type of the send
		// intent.
		share.setType(shareType);
		startActivity(share);
		return true;
	}

	protected void onPause() {
		super.onPause();

	}

	protected void onResume() {
		super.onResume();

	}


	// Opens the link in the configured app if it can handle it, otherwise through the fallback URL.
	public void openLink(Context cxt, String url) {
		// The value is appended to the base as it is, with no encoding, so it must already be
		// valid URI text.
		Intent iMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUrlBase + url));
		boolean marketFound;
		final PackageManager pm = cxt.getPackageManager();
		// The loop uses the first handler whose package equals packageId and stops there.
		List<ResolveInfo> otherApps = pm.queryIntentActivities(iMarket, 0);
		marketFound = false;
		for (ResolveInfo otherApp : otherApps) {
			if (otherApp.activityInfo.applicationInfo.packageName.equals(packageId)) {

				ActivityInfo otherAppActivity = otherApp.activityInfo;

				ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName,
						otherAppActivity.name);
				// These flags and the explicit component are set only on the targeted path; the
				// fallback intent carries neither.
				iMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				iMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				iMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				iMarket.setComponent(componentName);

				cxt.startActivity(iMarket);

				marketFound = true;
				break;
			}
		}
		// Runs when no handler belongs to packageId, including when the query returns an empty
		// list.
		if (!marketFound) {
			Intent webIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(shareUrlBase + url));
			cxt.startActivity(webIntent);
		}

	}

	/**
	 * Every result is handed to AdManager.onActivityResult with its three values unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AdManager.onActivityResult(requestCode, resultCode, data);
	}
}
