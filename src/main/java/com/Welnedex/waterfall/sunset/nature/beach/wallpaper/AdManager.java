/*
 * Manages interstitial ads from three SDKs (AdMob, Facebook Audience Network and Unity Ads),
 * picking one by matching the lowercased name given to setAdNetwork against network names that
 * loadSettings reads from the "router" preferences. There are two paths. loadAd fetches an ad and
 * opens it as soon as the SDK reports it ready. prepareAd fetches one that waits until a caller
 * checks isAdReady and then calls openAd. Opening either runs showLoadedAd at once or first
 * launches the glasgow activity, after which onActivityResult shows the ad. All state is static
 * and shared, and per-day show and click counters are kept in the same preferences file;
 * loadSettings must run first.
 */
package com.Welnedex.waterfall.sunset.nature.beach.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {
    /**
     * Incremented by each loadAd and prepareAd call and reset only by loadSettings; isAdReady
     * reports false while it is zero.
     */
    private static int loadCount;
    /**
     * Shared preferences handle that every method and callback reuses; methods reassign it from
     * the activity they receive, so callbacks use whichever activity last set it.
     */
    private static SharedPreferences prefs;
    /**
     * Request code for launching glasgow, parsed from preferences in loadSettings;
     * onActivityResult only shows an ad when the incoming code equals it.
     */
    private static int adRequestCode;
    /**
     * Set to false by openAd and true by autoOpenAd; showLoadedAd uses it to choose between the
     * prepared interstitial and the auto-loaded one.
     */
    private static boolean autoShow;
    /**
     * Lowercased network name from setAdNetwork, compared by equals against the three names below,
     * so those names must also be stored in lower case to match.
     */
    private static String adNetwork;
    private static String adMobNetwork;
    private static String fbNetwork;
    private static String unityNetwork;
    /**
     * The fbInterstitial and adMobInterstitial pair belong to the prepareAd/openAd path; the Auto
     * pair belongs to the loadAd/autoOpenAd path, so one ad of each kind can be held at once.
     */
    private static InterstitialAd fbInterstitial;
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private static AdRequest adRequest;
    private static String logSuffix;
    private static InterstitialAd fbAutoInterstitial;
    private static com.google.android.gms.ads.InterstitialAd adMobAutoInterstitial;
    public static String lastAdKey;
    public static String lastAdName;
    /**
     * Set in loadSettings; the date-key code replaces dateSeparator with it, so building any
     * counter key relies on loadSettings having run.
     */
    private static String emptyString;
    private static String dateSeparator;
    private static String attractionDefault;
    /**
     * Activity that called openAd, used to launch glasgow on the manual path; currentActivity is
     * the one that last called loadAd or prepareAd.
     */
    private static Activity openingActivity;
    private static Context appContext;
    private static Activity currentActivity;
    private static Context currentContext;
    /**
     * The unity pair is filled by loadAd and the summary pair by prepareAd, each from a
     * "game#placement" ad unit string, so auto and prepared Unity ads track separate placements.
     */
    public static String unityGameId;
    public static String summaryUnityGameId;
    public static String summaryUnityPlacementId;
    public static String unityPlacementId;
    /**
     * summaryAdKey is the key of the last prepareAd call and currentAdKey the key of the last
     * loadAd call; click counters use these rather than the keys the listeners captured.
     */
    public static String summaryAdKey;
    public static String currentAdKey;

    static {
        // Start the Unity ids as empty strings so the string comparison and UnityAds calls get a
        // non-null value before any ad unit is parsed.
        unityGameId = "";
        summaryUnityGameId = "";
        summaryUnityPlacementId = "";
        unityPlacementId = "";
    }

    public static void setAdNetwork(String network) {
        // Lowercasing lets callers pass the name in any case.
        adNetwork = network.toLowerCase();
    }

    public static void loadSettings(Activity activity) {
        // Returns early once the network names have been read, so only the first call loads
        // settings and later calls keep the fields as they are.
        if (fbNetwork != null) return;
        prefs = activity.getSharedPreferences("router", activity.MODE_PRIVATE);
        loadCount = 0;
        emptyString = "";
        logSuffix = prefs.getString("atkins", emptyString);
        attractionDefault = prefs.getString("cameron", emptyString);
        fbNetwork = prefs.getString("comstock", emptyString);
        adMobNetwork = prefs.getString("allan", emptyString);
        unityNetwork = prefs.getString("lively", emptyString);
        // Parsed with Integer.parseInt, so a stored value that is not a decimal integer throws
        // NumberFormatException out of this method.
        adRequestCode = Integer.parseInt(prefs.getString("attraction", attractionDefault));
        dateSeparator = "-";
    }

    public static long getShowCount(Activity activity, String adKey) {
        // java.sql.Date.toString gives yyyy-mm-dd, and removing the separator leaves yyyymmdd, so
        // the key is "ireland" + yyyymmdd + adKey and the count restarts at 0 each day; openAd and
        // autoOpenAd increment the same key.
        String showKey = "ireland" + (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString) + adKey;
        prefs = activity.getSharedPreferences("router", activity.MODE_PRIVATE);
        return prefs.getLong(showKey, 0);
    }

    public static long getClickCount(Activity activity, String adKey) {
        // Same daily key scheme with prefix "freezing"; the click callbacks in loadAd and
        // prepareAd increment these keys.
        String showKey = "freezing" + (new Date(System.currentTimeMillis()).toString()).replace(dateSeparator, emptyString) + adKey;
        prefs = activity.getSharedPreferences("router", activity.MODE_PRIVATE);
        return prefs.getLong(showKey, 0);
    }

    // Counts each call; allows an ad every `interval` calls once more than `firstRange` calls were made, while under `limit`.
    public static Boolean shouldShowAd(Activity activity, String adKey, Long firstRange, Long interval, Long limit) {
        // Worked case with firstRange 2, interval 3 and limit 5: calls 1 and 2 return false; call
        // 3 gives offset 0 and true; calls 4 and 5 give offsets 1 and 2 and false; call 6 gives
        // offset 3 and true, as long as the stored count under "inspector"+adKey stays below 5.
        prefs = activity.getSharedPreferences("router", activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String scenarioKey = "lateral" + adKey;
        long scenarioCount = prefs.getLong(scenarioKey, 0) + 1;
        editor.putLong(scenarioKey, scenarioCount);
        // The incremented counter is written before the decision, so every call advances it
        // whether or not an ad is allowed.
        editor.apply();
        prefs = activity.getSharedPreferences("router", activity.MODE_PRIVATE);
        String countKey = "inspector" + adKey;
        long showCount = prefs.getLong(countKey, 0);
        // Subtracting the extra 1 makes the first call past firstRange land on offset 0, so it is
        // always an ad turn; an interval of 0 would make the modulo throw ArithmeticException.
        long offset = scenarioCount - firstRange - 1;
        if (scenarioCount > firstRange && offset % interval == 0 && showCount < limit) {
            return true;
        }
        return false;
    }

    /**
     * Auto path: records this activity and key as current, then starts a fetch on the selected
     * network whose load callback calls autoOpenAd straight away, so the ad opens without the
     * caller asking again. Any exception is printed and, when "layered" is true, shown as a toast.
     */
    public static void loadAd(String adUnitID, Activity activity, Long scenarioID, String adKey) {
        prefs = activity.getSharedPreferences("router", activity.MODE_PRIVATE);
        try {
            currentActivity = activity;
            currentContext = activity;
            currentAdKey = adKey;
            lastAdKey = adKey;
            // Counted before the network is checked, so isAdReady treats any attempt, even one
            // that fails, as a load.
            loadCount = loadCount + 1;
            if (adNetwork.equals(adMobNetwork)) {
                adMobAutoInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobAutoInterstitial.setAdUnitId(adUnitID);
                adRequest = new AdRequest.Builder().build();
                adMobAutoInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (adMobAutoInterstitial != null) {
                            // Shows immediately on load, passing the scenarioID and adKey captured
                            // when loadAd was called.
                            autoOpenAd(currentActivity, scenarioID, adKey);
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = (new Date(System.currentTimeMillis())).toString();
                        String freezingKey = "freezing" + dateString.replace(dateSeparator, emptyString) + currentAdKey;
                        editor.putLong(freezingKey, 1 + prefs.getLong(freezingKey, 0));
                        String pinsKey = "freezing" + dateString.replace(dateSeparator, emptyString) + prefs.getString("pins", emptyString);
                        editor.putLong(pinsKey, 1 + prefs.getLong(pinsKey, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("router", activity.MODE_PRIVATE);
                    }


                    @Override
                    public void onAdFailedToLoad(int i) {
                        // The load error code is joined to the logSuffix text from preferences,
                        // both for the console and for the optional toast.
                        System.out.println(i + logSuffix);
                        // Error toasts appear only when the "layered" preference is true;
                        // otherwise the failure is only printed.
                        if (prefs.getBoolean("layered", false)) {
                            Toast.makeText(currentContext, i + logSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                adMobAutoInterstitial.loadAd(adRequest);
            } else if (adNetwork.equals(fbNetwork)) {
                fbAutoInterstitial = new InterstitialAd(activity, adUnitID);
                fbAutoInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("layered", false)) {
                            Toast.makeText(currentContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (fbAutoInterstitial != null) {
                            autoOpenAd(currentActivity, scenarioID, adKey);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = (new Date(System.currentTimeMillis())).toString();
                        String freezingKey = "freezing" + dateString.replace(dateSeparator, emptyString) + currentAdKey;
                        editor.putLong(freezingKey, 1 + prefs.getLong(freezingKey, 0));
                        String pinsKey = "freezing" + dateString.replace(dateSeparator, emptyString) + prefs.getString("pins", emptyString);
                        editor.putLong(pinsKey, 1 + prefs.getLong(pinsKey, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("router", activity.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                fbAutoInterstitial.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {
                // The Unity ad unit must be "game#placement"; for "A#B" the game id becomes A and
                // the placement B. Any other number of parts leaves both empty and nothing is
                // initialized.
                String[] components = adUnitID.split("#");
                unityGameId = "";
                unityPlacementId = "";
                if (components.length == 2) {
                    unityGameId = components[0];
                    unityPlacementId = components[1];
                    // Initialization, and with it the listener below, happens only when the
                    // placement is not already ready.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        UnityAds.initialize(currentActivity, unityGameId,
                                new IUnityAdsListener() {
                                    @Override
                                    public void onUnityAdsReady(String s) {
                                        // The SDK reports readiness per placement, so only our
                                        // placement triggers the auto-open.
                                        if (s.equals(unityPlacementId)) {
                                            autoOpenAd(currentActivity, scenarioID, adKey);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        // Completed and errored Unity views both add to the daily
                                        // click counters; skipped views change nothing.
                                        if (finishState == UnityAds.FinishState.COMPLETED) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String dateString = (new Date(System.currentTimeMillis())).toString();
                                            String freezingKey = "freezing" + dateString.replace(dateSeparator, emptyString) + currentAdKey;
                                            editor.putLong(freezingKey, 1 + prefs.getLong(freezingKey, 0));
                                            String pinsKey = "freezing" + dateString.replace(dateSeparator, emptyString) + prefs.getString("pins", emptyString);
                                            editor.putLong(pinsKey, 1 + prefs.getLong(pinsKey, 0));
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("router", activity.MODE_PRIVATE);
                                        } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                        } else if (finishState == UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String dateString = (new Date(System.currentTimeMillis())).toString();
                                            String freezingKey = "freezing" + dateString.replace(dateSeparator, emptyString) + currentAdKey;
                                            editor.putLong(freezingKey, 1 + prefs.getLong(freezingKey, 0));
                                            String pinsKey = "freezing" + dateString.replace(dateSeparator, emptyString) + prefs.getString("pins", emptyString);
                                            editor.putLong(pinsKey, 1 + prefs.getLong(pinsKey, 0));
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("router", activity.MODE_PRIVATE);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        System.out.println(s);
                                        if (prefs.getBoolean("layered", false)) {
                                            Toast.makeText(currentContext, s, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }, prefs.getBoolean("layered", false));
                    }
                }
            } else if (prefs.getBoolean("layered", false)) {
                // No network matched; when "layered" is true, the text stored under "eaten" is
                // shown instead.
                Toast.makeText(currentContext, prefs.getString("eaten", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("layered", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Manual path: same setup as loadAd, but the ad goes into the non-auto fields and its load
     * callbacks do nothing, so it waits until isAdReady says it is ready and openAd shows it.
     */
    public static void prepareAd(String adUnitID, Activity activity, String adKey) {
        String[] components;
        prefs = activity.getSharedPreferences("router", activity.MODE_PRIVATE);
        try {
            currentActivity = activity;
            currentContext = activity;

            // Stored in a static field because the click callbacks read summaryAdKey, not the
            // adKey parameter.
            summaryAdKey = adKey;
            lastAdKey = adKey;
            loadCount = loadCount + 1;
            if (adNetwork.equals(adMobNetwork)) {
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(adUnitID);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = (new Date(System.currentTimeMillis())).toString();
                        String freezingKey = "freezing" + dateString.replace(dateSeparator, emptyString) + summaryAdKey;
                        editor.putLong(freezingKey, 1 + prefs.getLong(freezingKey, 0));
                        String pinsKey = "freezing" + dateString.replace(dateSeparator, emptyString) + prefs.getString("pins", emptyString);
                        editor.putLong(pinsKey, 1 + prefs.getLong(pinsKey, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("router", activity.MODE_PRIVATE);
                    }


                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Errors on this path go to the Android log with the tag "addition" as
                        // well as the optional toast.
                        Log.e("addition", i + logSuffix);
                        if (prefs.getBoolean("layered", false)) {
                            Toast.makeText(currentContext, i + logSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                adMobInterstitial.loadAd(adRequest);
            } else if (adNetwork.equals(fbNetwork)) {
                fbInterstitial = new InterstitialAd(activity, adUnitID);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("addition", adError.getErrorMessage() + logSuffix);
                        if (prefs.getBoolean("layered", false)) {
                            Toast.makeText(currentContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = (new Date(System.currentTimeMillis())).toString();
                        String freezingKey = "freezing" + dateString.replace(dateSeparator, emptyString) + summaryAdKey;
                        editor.putLong(freezingKey, 1 + prefs.getLong(freezingKey, 0));
                        String pinsKey = "freezing" + dateString.replace(dateSeparator, emptyString) + prefs.getString("pins", emptyString);
                        editor.putLong(pinsKey, 1 + prefs.getLong(pinsKey, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("router", activity.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                fbInterstitial.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {
                // Same "game#placement" split as loadAd, filling the summary ids that isAdReady
                // and the manual show read.
                components = adUnitID.split("#");
                summaryUnityGameId = "";
                summaryUnityPlacementId = "";
                if (components.length == 2) {
                    summaryUnityGameId = components[0];
                    summaryUnityPlacementId = components[1];
                    if (!UnityAds.isReady(summaryUnityPlacementId)) {
                        UnityAds.initialize(currentActivity, summaryUnityGameId,
                                new IUnityAdsListener() {
                                    @Override
                                    public void onUnityAdsReady(String s) {
                                    }

                                    @Override
                                    public void onUnityAdsStart(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                        // Completed and errored views count as clicks under
                                        // summaryAdKey and the "pins" key; skipped views are not
                                        // counted.
                                        if (finishState == UnityAds.FinishState.COMPLETED) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String dateString = (new Date(System.currentTimeMillis())).toString();
                                            String freezingKey = "freezing" + dateString.replace(dateSeparator, emptyString) + summaryAdKey;
                                            editor.putLong(freezingKey, 1 + prefs.getLong(freezingKey, 0));
                                            String pinsKey = "freezing" + dateString.replace(dateSeparator, emptyString) + prefs.getString("pins", emptyString);
                                            editor.putLong(pinsKey, 1 + prefs.getLong(pinsKey, 0));
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("router", activity.MODE_PRIVATE);
                                        } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                        } else if (finishState == UnityAds.FinishState.ERROR) {
                                            SharedPreferences.Editor editor = prefs.edit();
                                            String dateString = (new Date(System.currentTimeMillis())).toString();
                                            String freezingKey = "freezing" + dateString.replace(dateSeparator, emptyString) + summaryAdKey;
                                            editor.putLong(freezingKey, 1 + prefs.getLong(freezingKey, 0));
                                            String pinsKey = "freezing" + dateString.replace(dateSeparator, emptyString) + prefs.getString("pins", emptyString);
                                            editor.putLong(pinsKey, 1 + prefs.getLong(pinsKey, 0));
                                            editor.apply();
                                            prefs = currentActivity.getSharedPreferences("router", activity.MODE_PRIVATE);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                        System.out.println(s);
                                        if (prefs.getBoolean("layered", false)) {
                                            Toast.makeText(currentContext, s, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }, prefs.getBoolean("layered", false));
                    }
                }
            } else if (prefs.getBoolean("layered", false)) {
                // Reads the "eaten" text through currentContext instead of the prefs field, but
                // from the same "router" file.
                Toast.makeText(currentContext, currentContext.getSharedPreferences("router", Context.MODE_PRIVATE).getString("eaten", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("addition", e.getMessage() + logSuffix);
            if (prefs.getBoolean("layered", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Answers only for the prepared ad. It returns false when no load has been attempted, when
     * either activity is null, or when the caller's activity class differs from the one that last
     * loaded or prepared an ad.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null) return false;
        if (activity == null) return false;
        prefs = activity.getSharedPreferences("router", activity.MODE_PRIVATE);
        // Local class names are compared, so a new instance of the same activity class still
        // passes this check.
        if (!currentActivity.getLocalClassName()
                .equals(activity.getLocalClassName())) {
            return false;
        }
        try {
            if (loadCount == 0) {
                return false;
            }
            if (adNetwork.equals(adMobNetwork)) {
                if (adMobInterstitial == null) {
                    return false;
                }
                return adMobInterstitial.isLoaded();
            } else if (adNetwork.equals(fbNetwork)) {
                if (fbInterstitial == null) {
                    return false;
                }
                return fbInterstitial.isAdLoaded();
            } else if (adNetwork.equals(unityNetwork)) {
                // Clears the auto-path Unity ids before checking the prepared placement, so a
                // later auto-path Unity show uses an empty placement unless loadAd runs again.
                unityGameId = "";
                unityPlacementId = "";
                return UnityAds.isReady(summaryUnityPlacementId);
            } else if (prefs.getBoolean("layered", false)) {
                Toast.makeText(activity, prefs.getString("eaten", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("addition", e.getMessage() + logSuffix);
            if (prefs.getBoolean("layered", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // Reached when no network matched or an exception was caught, so both cases report not
        // ready.
        return false;
    }

    /**
     * Shows the prepared ad. A non-zero loadID first launches glasgow and leaves the show to
     * onActivityResult; a zero loadID shows at once. The show is counted before anything is
     * displayed.
     */
    public static void openAd(Activity activity, long loadID, String adKey) {
        prefs = activity.getSharedPreferences("router", activity.MODE_PRIVATE);
        // Set before anything else so that showLoadedAd, whether called here or later from
        // onActivityResult, picks the prepared interstitial.
        autoShow = false;
        try {
            openingActivity = activity;
            appContext = activity.getApplicationContext();
            // Refuses to open from a different activity class than the one that prepared the ad;
            // with "layered" true it shows the "scream" text. currentActivity must have been set
            // by loadAd or prepareAd, or this line throws and the catch below handles it.
            if (!currentActivity.getLocalClassName().equals(openingActivity.getLocalClassName())) {
                if (prefs.getBoolean("layered", false)) {
                    Toast.makeText(appContext, prefs.getString("scream", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }
            lastAdName = adKey;
            SharedPreferences.Editor editor = prefs.edit();
            String showString = (new Date(System.currentTimeMillis())).toString();
            // Adds one to today's show count for this ad and for the shared "pins" key;
            // getShowCount reads the first of these.
            String showKey = "ireland" + showString.replace(dateSeparator, emptyString) + adKey;
            editor.putLong(showKey, 1 + prefs.getLong(showKey, 0));
            String pinsKey = "ireland" + showString.replace(dateSeparator, emptyString) + prefs.getString("pins", emptyString);
            editor.putLong(pinsKey, 1 + prefs.getLong(pinsKey, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("router", activity.MODE_PRIVATE);
            if (loadID != 0) {
                // loadID and the stored "topped" text are passed as extras; the host activity must
                // pass its result on to onActivityResult for the ad to appear afterwards.
                Intent intent = new Intent(appContext, glasgow.class);
                intent.putExtra("devnarayan", loadID);
                intent.putExtra("topped", prefs.getString("topped", emptyString));
                openingActivity.startActivityForResult(intent, adRequestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            Log.e("addition", e.getMessage() + logSuffix);
            if (prefs.getBoolean("layered", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Auto-path counterpart of openAd, called from the load callbacks in loadAd. It skips the
     * activity check and launches glasgow from currentActivity, the activity that called loadAd.
     */
    public static void autoOpenAd(Activity activity, long loadID, String adName) {
        prefs = activity.getSharedPreferences("router", activity.MODE_PRIVATE);
        // Marks the auto-loaded interstitial as the one that showLoadedAd should show.
        autoShow = true;
        try {
            lastAdName = adName;
            SharedPreferences.Editor editor = prefs.edit();
            String showString = (new Date(System.currentTimeMillis())).toString();
            String showAdKey = "ireland" + showString.replace(dateSeparator, emptyString) + adName;
            editor.putLong(showAdKey, 1 + prefs.getLong(showAdKey, 0));
            String pinsKey = "ireland" + showString.replace(dateSeparator, emptyString) + prefs.getString("pins", emptyString);
            editor.putLong(pinsKey, 1 + prefs.getLong(pinsKey, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("router", activity.MODE_PRIVATE);
            if (loadID != 0) {
                // Copies the "rushed" value into "surveyed" before launching glasgow; showLoadedAd
                // later overwrites "surveyed" with "writing".
                String surveyedString = prefs.getString("rushed", emptyString);
                prefs.edit().putString("surveyed", surveyedString).apply();
                Intent intent = new Intent(currentContext, glasgow.class);
                intent.putExtra("devnarayan", loadID);
                intent.putExtra("topped", prefs.getString("topped", emptyString));
                currentActivity.startActivityForResult(intent, adRequestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception e) {
            // Unlike the other catch blocks, errors here are not logged, only toasted when
            // "layered" is true.
            if (prefs.getBoolean("layered", false)) {
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases the interstitials of the current network: the AdMob references are only set to
     * null, while the Facebook ads have destroy called and their references kept. Unity ads need
     * nothing here, and if no network was ever set the method does nothing.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (adNetwork != null) {
                if (adNetwork.equals(adMobNetwork)) {
                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                    if (adMobAutoInterstitial != null) {
                        adMobAutoInterstitial = null;
                    }
                } else if (adNetwork.equals(fbNetwork)) {
                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }
                    if (fbAutoInterstitial != null) {
                        fbAutoInterstitial.destroy();
                    }
                } else if (adNetwork.equals(unityNetwork)) {
                } else if (prefs.getBoolean("layered", false)) {
                    Toast.makeText(activity, prefs.getString("eaten", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("addition", e.getMessage());
            if (prefs.getBoolean("layered", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Completes the glasgow step: only a RESULT_OK for adRequestCode leads to showing the ad
     * chosen by the last openAd or autoOpenAd call.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == adRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showLoadedAd();
            }
        }
    }

    /**
     * Shows the ad picked by autoShow on the current network, first writing the "writing" value to
     * "surveyed". AdMob and Facebook ads are skipped when their reference is null; Unity shows the
     * stored placement without checking that it is ready. It uses the static prefs, so a
     * preferences handle must already be set.
     */
    static void showLoadedAd() {
        try {
            String surveyedString = prefs.getString("writing", emptyString);
            if (adNetwork.equals(adMobNetwork)) {
                if (autoShow) {
                    if (adMobAutoInterstitial != null) {
                        prefs.edit().putString("surveyed", surveyedString).apply();
                        adMobAutoInterstitial.show();
                    }
                } else if (adMobInterstitial != null) {
                    prefs.edit().putString("surveyed", surveyedString).apply();
                    adMobInterstitial.show();
                }
            } else if (adNetwork.equals(fbNetwork)) {
                if (autoShow) {
                    if (fbAutoInterstitial != null) {
                        prefs.edit().putString("surveyed", surveyedString).apply();
                        fbAutoInterstitial.show();
                    }
                } else if (fbInterstitial != null) {
                    prefs.edit().putString("surveyed", surveyedString).apply();
                    fbInterstitial.show();
                }
            } else if (adNetwork.equals(unityNetwork)) {
                if (autoShow) {
                    prefs.edit().putString("surveyed", surveyedString).apply();
                    // autoShow selects the placement from loadAd, otherwise the one from
                    // prepareAd, and both are shown on currentActivity.
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("surveyed", surveyedString).apply();
                    UnityAds.show(currentActivity, summaryUnityPlacementId);
                }
            } else if (prefs.getBoolean("layered", false)) {
                // No network matched; when "layered" is true, the "eaten" text is shown through
                // the application context that openAd saved.
                Toast.makeText(appContext, prefs.getString("eaten", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Log.e("addition", ex.getMessage());
            if (prefs.getBoolean("layered", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
