/*
 * Shows a full-screen page with one centered white message taken from the "topped" extra. When the
 * "devnarayan" extra is above zero, the page closes itself after that many milliseconds and
 * returns RESULT_OK with an extra keyed by the "reminders" preference. It also copies "rushed"
 * into "surveyed", which perfume treats as countdownMarker, so perfume stays open when it resumes.
 */
package com.Welnedex.waterfall.sunset.nature.beach.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class glasgow extends Activity {
	long duration;
	String resultKey;
	String message;
	SharedPreferences prefs;
    Bundle extras;
	CountDownTimer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();
		// Without extras, duration is 0, so no timer starts and the page stays until it is left
		// some other way.
		if (extras == null) {
			duration = 0;
			message="";
		} else {
			duration = extras.getLong("devnarayan");
			message=extras.getString("topped");
		}
		prefs = getSharedPreferences("router", Context.MODE_PRIVATE);
		resultKey = prefs.getString("reminders", "");
		Editor editor = prefs.edit();
		// Copies the "rushed" value into "surveyed", so perfume.onResume takes the countdownMarker
		// branch and keeps itself open.
		editor.putString("surveyed", prefs.getString("rushed", ""));
		editor.apply();
		// This must run before setContentView, which the framework requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		RelativeLayout l1 = new RelativeLayout(this);
		TextView tv = new TextView(this);
		l1.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tv.setText(message);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv.setTextColor(Color.WHITE);
		android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		l1.addView(tv, params);

		setContentView(l1);
		if (duration > 0) {
			// The interval equals the whole duration, so onTick does no useful work. For example,
			// 3000 closes the page after about 3 seconds.
			timer = new CountDownTimer(duration, duration) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					Intent returnIntent = new Intent();
					returnIntent.putExtra(resultKey, "");
					setResult(RESULT_OK, returnIntent);
					finish();
				}
			}.start();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onFinish from calling setResult and finish on a page that is already
		// destroyed.
		if (timer != null) timer.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
