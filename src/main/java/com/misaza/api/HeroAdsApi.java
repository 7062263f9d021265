/*
 * Keeps the game's ad units in a map keyed by type and drives them through the app's lifecycle.
 * registerAd attaches each unit's config and stores it. applicationInit keeps the game values.
 * Whenever an activity of exactly the customActivity class is created, it records that activity in
 * HeroSdk.activity and calls createListener on every unit, dropping the ones that refuse. show and
 * hideBanner look units up by type, so registration and applicationInit must both happen before
 * the game screen is created.
 */
package com.misaza.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.misaza.platIml.HeroAdBase;
import com.misaza.sdk.AdShowRequest;
import com.misaza.sdk.HeroAdConfig;
import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.HeroUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's calls into the ad layer. Units are registered by type; once the game screen
 * (customActivity) is created, each unit's listener is created and its first load starts.
 */
public class HeroAdsApi {
    /**
     * Must be set by applicationInit before HeroAdsSplashActivity is created, since the splash
     * reads it without a null check.
     */
    static HeroAdsGameValue gameValue;
    /**
     * Insertion order is registration order, so units load in the order they were registered;
     * registering a type again replaces its unit but keeps its first position in the order.
     */
    private static final Map<String, HeroAdBase> ads = new LinkedHashMap<>();

    /**
     * options is the unit's JSON (refresh, w, h, x, y); JSON that does not parse leaves it none.
     */
    public static void registerAd(String type, HeroAdBase ad, String placementId, String options) {
        JSONObject params = null;
        try {
            // For example "{\"refresh\":30}" parses to one key; text that is not a JSON object
            // throws, and the exception is only logged.
            params = new JSONObject(options);
        } catch (JSONException e) {
            HeroUtils.log("options of " + type + " ignored: " + e.getMessage());
        }
        // The config is set even when params is null, so every registered unit has a placementId
        // for createListener.
        ad.config = new HeroAdConfig(placementId, params);
        // Units registered after the game screen is created get no createListener call until that
        // screen is created again.
        ads.put(type, ad);
    }

    public static void applicationInit(Application application, HeroAdsGameValue value) {
        gameValue = value;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Compares exact classes, so a subclass of customActivity triggers nothing; each
                // new creation of the game screen, such as a recreation after a configuration
                // change, runs the loop again for the units still in the map.
                if (activity.getClass() != gameValue.customActivity)
                    return;
                // Set before the loop because the loads that createListener starts build their
                // views from HeroSdk.activity.
                HeroSdk.activity = activity;
                // An explicit iterator lets it.remove drop entries during the walk without a
                // ConcurrentModificationException.
                Iterator<Map.Entry<String, HeroAdBase>> it = ads.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, HeroAdBase> entry = it.next();
                    // A unit that cannot load is dropped, so showing it is refused.
                    if (false == entry.getValue().createListener(entry.getKey(), entry.getValue().config.placementId, null))
                        it.remove();
                }
            }

            // The remaining callbacks do nothing; only the creation of the game screen matters
            // here.
            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    /**
     * Shows the unit registered under type. Returns false for an unknown type or while that unit's
     * show is still pending.
     */
    public static boolean show(String type, AdShowRequest request, IHeroAdsListener listener) {
        HeroAdBase ad = ads.get(type);
        // A true result only means the show was accepted; a unit with nothing loaded still answers
        // through the listener's onAdShowFailed.
        return ad != null && ad.show(request, listener);
    }

    public static void hideBanner(String type) {
        // Unknown types and dropped units are ignored.
        HeroAdBase ad = ads.get(type);
        if (ad != null)
            ad.hideBanner();
    }
}
