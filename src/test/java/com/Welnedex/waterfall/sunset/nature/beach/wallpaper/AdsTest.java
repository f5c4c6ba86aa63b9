/*
 * Checks AdManager's ad rules and the parsing of webmasters limits lines. Each test writes the
 * three limits lines into the "geographic" preference with lines() and starts a screen. It then
 * reads what the ad classes printed through shown() and the per-day counters through today(). Ad
 * listeners are pulled out by reflection and called by hand to stand for clicks and finishes. The
 * tests depend on AppTestBase clearing AdManager's static fields first, because prepared ads such
 * as adMobInterstitial live in statics.
 */
package com.Welnedex.waterfall.sunset.nature.beach.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends AppTestBase {

    @Test
    public void limitsLineGivesItsEightFieldsOrZerosAndNoAd() {
        // Worked parse: fields are trimmed, so " 1000" gives 1000, and the network is lowercased,
        // so "AdMob " gives "admob". An interval of 0 comes back as 1.
        webmasters line = new webmasters("3, 1000,2,1,0,5,AdMob ,unit-1");
        assertEquals(3, line.maxShows);
        assertEquals(1000, line.delay);
        assertEquals(2, line.maxClicks);
        assertEquals(1, line.firstRange);
        assertEquals(1, line.interval);
        assertEquals(5, line.limit);
        assertEquals("admob", line.network);
        assertEquals("unit-1", line.adUnitId);
        // The bad lines are a non-number delay, a line with only seven fields, a blank first
        // range, a non-number first range and an empty limit. Each one gives zero counts and an
        // empty ad unit.
        for (String bad : new String[] {"3,x,2,0,1,5,admob,u", "3,0,2,0,1,5,admob", "3,0,2, ,1,5,admob,u",
                "3,0,2,x,1,5,admob,u", "3,0,2,0,1,,admob,u"}) {
            webmasters zero = new webmasters(bad);
            assertEquals(bad, 0, zero.maxShows + zero.delay + zero.maxClicks + zero.interval + zero.limit);
            assertEquals(bad, "", zero.adUnitId);
        }

        // An unreadable first line (approx31, the perfume auto line) makes perfume start no
        // countdown and count no auto show.
        lines("3,x,2,0,1,5,admob,u", EXIT, TILES);
        perfume screen = perfume().get();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(0, today("ireland", "perfume_auto"));

        // With no "geographic" setting at all, neither perfume nor auditing starts anything for a
        // result.
        router().edit().remove("geographic").commit();
        screen = perfume().get();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        auditing tiles = Robolectric.buildActivity(auditing.class).setup().get();
        assertNull(shadowOf(tiles).getNextStartedActivityForResult());
    }

    @Test
    public void frequencyRulePassesEachIntervalAfterTheFirstRangeUnderTheLimit() {
        // With first range 2, interval 3 and limit 5, calls 1 and 2 fall inside the first range,
        // and after that every third call passes. That gives "369". "lateralk" counts every call,
        // whether it passed or not.
        Activity activity = Robolectric.buildActivity(glasgow.class).create().get();
        StringBuilder passed = new StringBuilder();
        for (int call = 1; call <= 9; call++) {
            if (AdManager.shouldShowAd(activity, "k", 2L, 3L, 5L)) {
                passed.append(call);
            }
        }
        assertEquals("369", passed.toString());
        assertEquals(9, router().getLong("lateralk", 0));

        // Once "inspectork" reaches the limit of 5, no call passes, but the call counter still
        // climbs from 9 to 12.
        router().edit().putLong("inspectork", 5).commit();
        for (int call = 10; call <= 12; call++) {
            assertFalse(AdManager.shouldShowAd(activity, "k", 2L, 3L, 5L));
        }
        assertEquals(12, router().getLong("lateralk", 0));
    }

    @Test
    public void clicksCountPerDayAndCloseTheGateAtTheLimit() throws Exception {
        // With the shipped settings, perfume loads both AdMob interstitials, so both have
        // listeners that can be called.
        perfume();
        ((AdListener) listenerOf(AdManager.adMobInterstitial)).onAdLeftApplication();
        ((AdListener) listenerOf(getStatic("adMobAutoInterstitial"))).onAdLeftApplication();
        // A left-application event counts as a click under "freezing" for that ad's key and also
        // under "all".
        assertEquals(1, today("freezing", "perfume_exit"));
        assertEquals(1, today("freezing", "perfume_auto"));
        assertEquals(2, today("freezing", "all"));

        // Only the exit line is swapped, to Facebook, so the click lands on perfume_exit.
        lines(NO_AD, "3,0,9,0,1,5,facebook,fb-exit", NO_AD);
        perfume();
        ((InterstitialAdListener) listenerOf(getStatic("fbInterstitial"))).onAdClicked(null);
        assertEquals(2, today("freezing", "perfume_exit"));

        lines(NO_AD, "3,0,9,0,1,5,unity,7#exit", NO_AD);
        perfume();
        // The Unity listener is held in a static field of UnityAds, so it is read from the class
        // rather than from an ad object.
        Field field = UnityAds.class.getDeclaredField("listener");
        field.setAccessible(true);
        IUnityAdsListener unity = (IUnityAdsListener) field.get(null);
        unity.onUnityAdsFinish("exit", UnityAds.FinishState.COMPLETED);
        unity.onUnityAdsFinish("exit", UnityAds.FinishState.ERROR);
        unity.onUnityAdsFinish("exit", UnityAds.FinishState.SKIPPED);
        // Of the three finish states, two add a click: perfume_exit goes from 2 to 4 and "all"
        // from 3 to 5.
        assertEquals(4, today("freezing", "perfume_exit"));
        assertEquals(5, today("freezing", "all"));

        // Clicks on perfume_exit already stand at 4 today, equal to this line's maxClicks of 4. So
        // the exit button closes the screen and no ad is printed.
        lines(NO_AD, "3,0,4,0,1,5,admob,exit-perfume", NO_AD);
        perfume screen = perfume().get();
        click(screen, R.id.excluding);
        assertTrue(screen.isFinishing());
        assertFalse(shown().contains("exit-perfume"));
    }

    @Test
    public void eachNetworkLoadsPreparesShowsAndDestroys() throws Exception {
        // Each row holds the network name, the printed prefix, and a prefix for the ad unit;
        // Unity's "7#" puts a game id before the placement.
        String[][] networks = {{"admob", "AdMob interstitial ", ""}, {"facebook", "Facebook interstitial ", ""},
                {"unity", "Unity placement ", "7#"}};
        for (String[] network : networks) {
            // Clears statics and Unity's asked and ready sets, so the network used in one pass
            // does not leak into the next.
            resetAds();
            // A delay of 0 shows the auto ad at once with no countdown. maxShows is 9, so the
            // counter, which grows on each pass, stays under the limit.
            lines("9,0,2,0,1,5," + network[0] + "," + network[2] + "auto",
                    "3,0,2,0,1,5," + network[0] + "," + network[2] + "exit", NO_AD);
            long shows = today("ireland", "perfume_auto");
            perfume screen = perfume().get();
            assertTrue(network[0], shown().contains("Ad shown: " + network[1] + "auto"));
            assertEquals(network[0], shows + 1, today("ireland", "perfume_auto"));
            assertTrue(network[0], AdManager.isAdReady(screen));
            click(screen, R.id.excluding);
            assertTrue(network[0], shown().contains("Ad shown: " + network[1] + "exit"));

            screen = perfume().get();
            AdManager.destroyAds(screen);
            // UnityAds has no destroy call and keeps its ready set, so only unity still reports
            // ready after destroyAds.
            assertEquals(network[0], network[0].equals("unity"), AdManager.isAdReady(screen));
        }
    }

    @Test
    public void noAdShowsForAnotherRequestACancelledCountdownOrAnotherScreen() {
        perfume screen = perfume().get();
        // The countdown comes back cancelled, and a result with an unrelated request code 42
        // arrives. Neither of them shows an ad.
        Intent countdown = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(countdown, Activity.RESULT_CANCELED, null);
        AdManager.onActivityResult(42, Activity.RESULT_OK, null);
        assertEquals("", shown());

        lines(NO_AD, EXIT, NO_AD);
        auditing tiles = Robolectric.buildActivity(auditing.class).setup().get();
        // Asking auditing to open perfume's exit ad neither shows it nor counts it.
        AdManager.openAd(tiles, 0, "perfume_exit");
        assertEquals("", shown());
        assertEquals(0, today("ireland", "perfume_exit"));
    }

    @Test
    public void debugModeToastsLoadErrorsUnknownNetworksAndOtherScreens() {
        // "layered" set to true makes ad problems appear as toasts.
        router().edit().putBoolean("layered", true).commit();
        // The blank ad unit trims to empty, so the AdMob load fails with code 1 and the toast
        // reads "1:ads".
        lines(NO_AD, "3,0,2,0,1,5,admob, ", NO_AD);
        perfume();
        assertEquals("1:ads", ShadowToast.getTextOfLatestToast());

        lines("3,0,2,0,1,5,foo,x", EXIT, NO_AD);
        perfume();
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());

        lines(NO_AD, "3,0,2,0,1,5,foo,x", NO_AD);
        perfume screen = perfume().get();
        // Clearing the toast first proves that the unknown-network toast comes from the click and
        // not from start-up.
        ShadowToast.reset();
        click(screen, R.id.excluding);
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());

        auditing tiles = Robolectric.buildActivity(auditing.class).setup().get();
        AdManager.openAd(tiles, 0, "perfume_exit");
        assertEquals("Ad opened from another screen", ShadowToast.getTextOfLatestToast());
    }
}
