/*
 * Prints each screen the app shows, starting from the launcher intent, as indented-free text and
 * bracketed buttons. After each screen it follows the activity that screen started for a result,
 * runs it for a minute and hands its result back. It keeps doing this until a called screen stays
 * open or no screen is started. Reading the output shows the user's path through the app without a
 * device.
 */
package com.Welnedex.waterfall.sunset.nature.beach.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as a phone's launcher does and prints what each screen shows; a screen that it
 * starts for a result is started too, and its result handed back. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // The same launch intent a home screen would use.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = show(intent);
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        // An intent with no component (an implicit one) cannot be built as a class, so the walk
        // stops there.
        while (next != null && next.intent.getComponent() != null) {
            Activity called = show(next.intent);
            // A minute of main-looper time lets timed screens, such as the countdown, run to their
            // end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            // A screen that is still open has no result to give back, so the walk ends rather than
            // looping.
            if (!called.isFinishing()) {
                break;
            }
            shadowOf(screen).receiveResult(next.intent, shadowOf(called).getResultCode(),
                    shadowOf(called).getResultIntent());
            // The caller may react to the result by starting another screen, which the loop then
            // follows.
            next = shadowOf(screen).getNextStartedActivityForResult();
        }
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        // Throws ClassCastException if the component names a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        // Skips hidden views together with their children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            String text = ((TextView) view).getText().toString();
            // Button extends TextView, so both pass the check above; brackets tell buttons apart
            // from plain text.
            System.out.println(view instanceof Button ? "[" + text + "]" : text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
