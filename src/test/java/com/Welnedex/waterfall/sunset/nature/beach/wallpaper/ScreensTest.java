/*
 * Drives perfume, glasgow and auditing under Robolectric and checks their texts, buttons, the
 * activities they start and the preferences they write. The store, browser, share and countdown
 * steps are checked through the intents each screen starts, read with started() or
 * getNextStartedActivityForResult(). Most tests start from the shipped settings. Some swap in
 * limits lines with lines() or set "router" preferences before starting a screen, so the screen
 * picks up those values when it is created.
 */
package com.Welnedex.waterfall.sunset.nature.beach.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class ScreensTest extends AppTestBase {
    /**
     * The app's own package, used as the launch target and in store and share links.
     */
    static final String PKG = "com.Welnedex.waterfall.sunset.nature.beach.wallpaper";

    /** Makes the store app named by "vipin" handle the given store link. */
    static void storeHandles(String link) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)), store);
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherStartsPerfumeWithTheTextsOfTheSettings() {
        // Checks the launcher entry points at perfume.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PKG);
        assertEquals(perfume.class.getName(), launch.getComponent().getClassName());
        perfume screen = Robolectric.buildActivity(perfume.class, launch).setup().get();
        assertEquals("Rate app", text(screen, R.id.insurance));
        assertEquals("Exit", text(screen, R.id.excluding));
        assertEquals("Waterfall Sunset", text(screen, R.id.streets));
        assertEquals("Nature and beach wallpapers", text(screen, R.id.pulled));
        assertEquals("Thanks for using the wallpaper.", text(screen, R.id.simplest));
    }

    @Test
    public void firstButtonOpensTheStorePageOnceThenTheTilesOrTheBrowser() {
        // With "environ" false, the rating prompt path is used, as the next test also shows.
        router().edit().putBoolean("environ", false).commit();
        storeHandles(PKG);
        perfume screen = perfume().get();
        click(screen, R.id.insurance);
        Intent store = started(screen);
        assertEquals(new ComponentName("com.android.vending", "Store"), store.getComponent());
        assertEquals(Uri.parse("market://details?id=" + PKG), store.getData());
        // Opening the store sets "gonzales" to 1, so the next click on the same button opens
        // auditing instead.
        assertEquals(1, router().getLong("gonzales", 0));

        click(screen, R.id.insurance);
        assertEquals(auditing.class.getName(), started(screen).getComponent().getClassName());

        // With "gonzales" already 1 and "holdings" set to "tiles", the first button opens the
        // browser in a new task and records "browser" in "surveyed".
        router().edit().putString("holdings", "tiles").commit();
        screen = perfume().get();
        click(screen, R.id.insurance);
        Intent browser = started(screen);
        assertEquals(Uri.parse("https://www.example.com/wallpapers"), browser.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, browser.getFlags());
        assertEquals("browser", router().getString("surveyed", ""));
    }

    @Test
    public void ratingPromptHidesTheSecondButtonUntilShownFiveTimes() {
        // In prompt mode, the rating text and "todd" are shown, the second button is hidden, and
        // the first button is centred instead of right-aligned.
        router().edit().putBoolean("environ", false).commit();
        perfume screen = perfume().get();
        assertEquals("Enjoying the wallpaper? Please rate it.", text(screen, R.id.simplest));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.todd).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.excluding).getVisibility());
        RelativeLayout.LayoutParams first =
                (RelativeLayout.LayoutParams) screen.findViewById(R.id.insurance).getLayoutParams();
        assertEquals(0, first.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(RelativeLayout.TRUE, first.getRule(RelativeLayout.CENTER_IN_PARENT));
        // Each start of perfume adds one to "shotgun".
        assertEquals(1, router().getLong("shotgun", 0));

        // Once "shotgun" is 5 before start, the prompt is gone and the second button comes back.
        router().edit().putLong("shotgun", 5).commit();
        screen = perfume().get();
        assertEquals("Thanks for using the wallpaper.", text(screen, R.id.simplest));
        assertEquals(View.GONE, screen.findViewById(R.id.todd).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.excluding).getVisibility());
    }

    @Test
    public void secondButtonShowsThePreparedAdThroughTheCountdownOrCloses() {
        perfume screen = perfume().get();
        // Drops whatever was printed while the screen started, so the next check sees only the
        // click.
        shown();
        click(screen, R.id.excluding);
        assertTrue(shown().contains("Ad shown: AdMob interstitial exit-perfume"));
        assertEquals(1, today("ireland", "perfume_exit"));

        // A delay of 2000 ms on the exit line makes the second button start a countdown for result
        // code 1001 instead of showing the ad.
        lines(NO_AD, "3,2000,2,0,1,5,admob,exit-perfume", TILES);
        screen = perfume().get();
        click(screen, R.id.excluding);
        ShadowActivity.IntentForResult countdown = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(glasgow.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(2000, countdown.intent.getLongExtra("devnarayan", 0));
        assertEquals(1001, countdown.requestCode);
        assertFalse(screen.isFinishing());

        // With "gonzales" at 1, the same button closes the screen instead.
        router().edit().putLong("gonzales", 1).commit();
        click(screen, R.id.excluding);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thirdButtonClosesTheScreen() {
        perfume screen = perfume().get();
        click(screen, R.id.worcester);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void autoAdShowsAfterTheCountdownOnPerfumeAndOnTheTiles() {
        perfume screen = perfume().get();
        // The auto show is counted as soon as perfume starts, but nothing is printed until the
        // countdown has finished.
        assertEquals(1, today("ireland", "perfume_auto"));
        assertEquals(1, today("ireland", "all"));
        assertEquals("", shown());
        countdown(screen);
        assertTrue(shown().contains("Ad shown: AdMob interstitial auto-perfume"));
        // Showing the auto ad records "ad" in "surveyed".
        assertEquals("ad", router().getString("surveyed", ""));

        auditing tiles = Robolectric.buildActivity(auditing.class).setup().get();
        // Auditing counts its own auto show under "tiles_auto", and its ad is Facebook's, taken
        // from the TILES line in the shipped settings.
        assertEquals(1, today("ireland", "tiles_auto"));
        assertEquals("", shown());
        countdown(tiles);
        assertTrue(shown().contains("Ad shown: Facebook interstitial auto-tiles"));
    }

    @Test
    public void preparedAdIsReadyOnOpenAndPreparedAgainOnReturn() {
        lines(NO_AD, EXIT, TILES);
        ActivityController<perfume> controller = perfume();
        assertTrue(AdManager.isAdReady(controller.get()));
        assertEquals("perfume_exit", AdManager.lastAdKey);
        // Dropping the prepared ad proves that resuming the screen prepares a new one, rather than
        // reusing the old object.
        AdManager.adMobInterstitial = null;
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        assertTrue(AdManager.isAdReady(controller.get()));
    }

    @Test
    public void returningKeepsOrClosesPerfumeByWhatWasShownLast() {
        ActivityController<perfume> controller = perfume();
        countdown(controller.get());
        controller.pause().resume();
        // Coming back after the auto ad keeps perfume open, but coming back after the exit ad
        // closes it.
        assertFalse("after the auto ad", controller.get().isFinishing());
        click(controller.get(), R.id.excluding);
        controller.pause().resume();
        assertTrue("after the exit ad", controller.get().isFinishing());

        lines(NO_AD, EXIT, TILES);
        String[] markers = {"glasgow", "perfume", "browser", "auditing"};
        // Markers "glasgow" and "perfume" keep perfume open on resume; "browser" and "auditing"
        // close it. Each resume rewrites "surveyed" to "perfume".
        boolean[] stays = {true, true, false, false};
        for (int i = 0; i < markers.length; i++) {
            controller = perfume();
            router().edit().putString("surveyed", markers[i]).commit();
            controller.pause().resume();
            assertEquals(markers[i], !stays[i], controller.get().isFinishing());
            assertEquals("perfume", router().getString("surveyed", ""));
        }
    }

    @Test
    public void countdownShowsItsTextThenReturnsOkOrStaysWithoutExtras() {
        Intent intent = shadowOf(perfume().get()).getNextStartedActivityForResult().intent;
        glasgow countdown = Robolectric.buildActivity(glasgow.class, intent).setup().get();
        // The countdown's layout has no ids, so its text is reached as the first child of the
        // content view's root.
        ViewGroup root = (ViewGroup) ((ViewGroup) countdown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad in a moment", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("glasgow", router().getString("surveyed", ""));
        assertFalse(countdown.isFinishing());
        // With the shipped settings, 3000 ms is enough for the countdown to run out and finish
        // with RESULT_OK and a "countdown" extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
        assertTrue(shadowOf(countdown).getResultIntent().hasExtra("countdown"));

        // Started without the launching intent's extras, the countdown never finishes, even after
        // a minute.
        glasgow plain = Robolectric.buildActivity(glasgow.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(plain.isFinishing());
    }

    @Test
    public void tilesOpenTheirLinksShareAndClose() {
        lines(NO_AD, EXIT, NO_AD);
        perfume();
        // Only the stars package gets a store handler, so the seven titled tiles fall back to
        // their web links and the eighth one opens the store.
        storeHandles("com.example.wallpaper.stars");
        auditing tiles = Robolectric.buildActivity(auditing.class).setup().get();
        assertEquals("More wallpapers", text(tiles, R.id.reynolds));
        assertEquals("Tap a tile to open it", text(tiles, R.id.vyomesh));
        // Eight tiles and captions but only seven titles: the last tile, "mama", has a caption but
        // no title.
        int[] tileIds = {R.id.carl, R.id.disco, R.id.scientists, R.id.amendment, R.id.milestones, R.id.single,
                R.id.dundee, R.id.mama};
        int[] captions = {R.id.aaliyah, R.id.that, R.id.remove, R.id.evidence, R.id.tactical, R.id.iteration,
                R.id.vithalavitthal, R.id.manoranjan};
        int[] titles = {R.id.sharang, R.id.plot, R.id.maheepati, R.id.broad, R.id.recurring, R.id.madhusudan,
                R.id.brew};
        String[] titleTexts = {"Beach", "Forest", "Mountains", "Lake", "Desert", "Ocean", "Night sky"};
        String[] links = {"beach", "forest", "mountains", "lake", "desert", "ocean", "nightsky"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titleTexts[i], text(tiles, titles[i]));
            assertEquals("Open", text(tiles, captions[i]));
            click(tiles, tileIds[i]);
            assertEquals(Uri.parse(WEB + "com.example.wallpaper." + links[i]), started(tiles).getData());
        }
        assertEquals("Open", text(tiles, R.id.manoranjan));
        click(tiles, R.id.mama);
        assertEquals(new ComponentName("com.android.vending", "Store"), started(tiles).getComponent());

        // A PopupMenu supplies a Menu object that onCreateOptionsMenu can fill outside a real
        // action bar.
        Menu menu = new PopupMenu(tiles, tiles.findViewById(R.id.mainLL)).getMenu();
        tiles.onCreateOptionsMenu(menu);
        assertTrue(tiles.onOptionsItemSelected(menu.findItem(R.id.action_share)));
        // The share item sends a plain-text link to the app's own page.
        Intent share = started(tiles);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(WEB + PKG, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", share.getType());

        click(tiles, R.id.honor);
        assertTrue(tiles.isFinishing());
        tiles = Robolectric.buildActivity(auditing.class).setup().get();
        ViewGroup layout = tiles.findViewById(R.id.mainLL);
        View exits = null;
        // "Back" has no id, so it is found by text among mainLL's direct children; if several
        // match, the last one wins.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView && "Back".contentEquals(((TextView) child).getText())) {
                exits = child;
            }
        }
        assertNotNull(exits);
        exits.performClick();
        assertTrue(tiles.isFinishing());
    }
}
