/*
 * Base for the Robolectric tests of the app. Before each test it resets AdManager's and UnityAds'
 * static state and redirects System.out into a buffer, because the ad classes report each show by
 * printing a line. Static helpers read and write the "router" preferences, build the "geographic"
 * limits lines, start screens and run a countdown round trip. shown() drains the captured text, so
 * every check covers only what was printed since the previous call.
 */
package com.Welnedex.waterfall.sunset.nature.beach.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Resets the ads' static state between tests and reads what the stand-in ads print. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * maxShows of 0 lets no ad through.
     */
    static final String NO_AD = "0,0,0,0,1,5,admob,none";
    static final String EXIT = "3,0,2,0,1,5,admob,exit-perfume";
    /**
     * Tiles auto line: a 2000 ms countdown and every second chance, on Facebook.
     */
    static final String TILES = "3,2000,2,0,2,5,facebook,auto-tiles";
    /**
     * Prefix that the tile links and the share text put before a package name.
     */
    static final String WEB = "https://store.example.com/apps/details?id=";

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void captureOut() throws Exception {
        resetAds();
        stdout = System.out;
        // Autoflush sends each println into the buffer right away, so shown() sees it at once.
        System.setOut(new PrintStream(out, true));
    }

    /** Puts the ads' static state back to that of a new process. */
    static void resetAds() throws Exception {
        // Statics outlive a single test, so every non-primitive static field of AdManager is set
        // back to null here.
        for (Field field : AdManager.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // These four ids go back to empty strings rather than null.
        for (String name : new String[] {"unityGameId", "unityPlacementId", "summaryUnityGameId",
                "summaryUnityPlacementId"}) {
            setStatic(name, "");
        }
        // The loop above skips primitives, so the two primitive statics are reset one by one.
        setStatic("loadCount", 0);
        setStatic("autoShow", false);
        // Clears the placements UnityAds was asked about and those it marked ready; otherwise one
        // test's Unity ads would already be ready in the next.
        for (String name : new String[] {"asked", "ready"}) {
            Field field = com.unity3d.ads.UnityAds.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Set<?>) field.get(null)).clear();
        }
    }

    @After
    public void restoreOut() {
        System.setOut(stdout);
    }

    /**
     * Throws NoSuchFieldException if AdManager has no such field.
     */
    static void setStatic(String name, Object value) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static Object getStatic(String name) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** The listener that the app handed to a stand-in ad. */
    static Object listenerOf(Object ad) throws Exception {
        Field field = ad.getClass().getDeclaredField("listener");
        field.setAccessible(true);
        return field.get(ad);
    }

    /** What the stand-in ads printed since the last call. */
    String shown() {
        String text = out.toString();
        out.reset();
        return text;
    }

    static SharedPreferences router() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("router", Context.MODE_PRIVATE);
    }

    /** "geographic" with the given limits lines and the shipped rest. */
    static void lines(String approx31, String approx32, String approx41) {
        router().edit().putString("geographic", "{\"approx31\":\"" + approx31 + "\",\"approx32\":\"" + approx32
                + "\",\"approx41\":\"" + approx41 + "\",\"breeds\":-1,\"baxter\":\"rate\",\"comments\":\"tiles\"}")
                .commit();
    }

    /**
     * setup() takes the activity through create, start and resume, so ads are prepared before the
     * caller sees it.
     */
    static ActivityController<perfume> perfume() {
        return Robolectric.buildActivity(perfume.class).setup();
    }

    /**
     * Key is the counter, then today's local date as eight digits with dashes removed, then the ad
     * key. Returns 0 when nothing has been counted today.
     */
    static long today(String counter, String key) {
        return router().getLong(counter + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "")
                + key, 0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Runs the countdown that the activity started for a result and hands its result back. */
    static void countdown(Activity caller) {
        // Fails with a NullPointerException if the caller started nothing for a result.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        glasgow screen = Robolectric.buildActivity(glasgow.class, intent).setup().get();
        // Runs the main looper for exactly the countdown's "devnarayan" milliseconds, or for no
        // time at all if that extra is missing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(intent.getLongExtra("devnarayan", 0)));
        shadowOf(caller).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
