/*
 * Holds one ad unit's load and show state and moves it through load, show, failure and reload.
 * createListener starts the first load. loadAd marks the unit loading and, on the base path,
 * builds a vivo banner on the main thread whose callbacks set or clear loaded. show marks a show
 * pending, and tryShow either places the view or reports the failure and schedules a reload.
 * Subclasses return true from usesCustomLayout to skip the base's banner loading and placement
 * while still using these flags.
 */
package com.misaza.platIml;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.misaza.api.IHeroAdsListener;
import com.misaza.sdk.AdShowRequest;
import com.misaza.sdk.HeroAdConfig;
import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.HeroUtils;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * One ad unit. Subclasses that use a custom layout load and show through their own SDK calls and
 * use the state kept here. Any other unit is loaded here as a vivo banner view, which a show places
 * in container over the game screen.
 */
public class HeroAdBase {
    /**
     * How long a unit waits after a failed show before it loads again.
     */
    public static final long RELOAD_DELAY_MS = 10000;

    /**
     * Stored by createListener from the value HeroAdsApi passes, the config's placementId; loadAd
     * builds its AdParams from it.
     */
    public String placementId;
    public HeroAdConfig config;
    /**
     * Replaced by every accepted show; tryShow reads anchor and position from it.
     */
    public AdShowRequest request;
    /**
     * The listener of the latest accepted show; close and failure callbacks go to it.
     */
    public IHeroAdsListener listener;
    /**
     * Non-null only while the base has placed an ad; removeContainer sets it back to null.
     */
    public FrameLayout container;
    /**
     * The banner view from onAdReady, reused by every show until a new load replaces it.
     */
    public View view;
    /**
     * loaded means a view is ready and loading means a load is in flight; loadAd starts loading,
     * and markReady and markFailed both end it.
     */
    public boolean loaded = false;
    public boolean loading = false;
    /**
     * Set by an accepted show and cleared by tryShow or scheduleReload; while it is set, show
     * refuses.
     */
    public boolean showRequested = false;

    /**
     * Keeps the placement id; an empty one is refused, since nothing can load from it.
     */
    public boolean createListener(String type, String appid, Object param) {
        // Stored even when empty, before the check.
        placementId = appid;
        // HeroAdsApi removes the unit when this returns false.
        if (null == appid || appid.isEmpty()) {
            HeroUtils.log("ad " + type + " has no placement id");
            return false;
        }
        // Custom-layout units skip the load here, so only base units start loading; param is not
        // read.
        if (!usesCustomLayout())
            loadAd();
        return true;
    }

    public void loadAd() {
        // The flags change before the request, so a delayed reload that fires meanwhile sees
        // loading and does not load twice.
        loading = true;
        loaded = false;
        // For custom layouts only the flags change here.
        if (usesCustomLayout())
            return;
        // The banner is built on the main thread from HeroSdk.activity, so that must already be
        // set; its callbacks arrive later and set the flags.
        HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
            public void run() {
                new UnifiedVivoBannerAd(HeroSdk.activity, new AdParams.Builder(placementId).build(), new UnifiedVivoBannerAdListener() {
                    @Override
                    public void onAdReady(View adView) {
                        // Kept so tryShow can place this exact view.
                        view = adView;
                        markReady();
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        HeroUtils.log(String.format("ad failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                        markFailed();
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Closing the banner reaches the listener of the latest show.
                        onAdClosed();
                    }
                }).loadAd();
            }
        });
    }

    /**
     * Forgets the ready ad. Only a unit without a custom layout loads again here; the others load
     * in their own reload.
     */
    public void reload() {
        // clearReady leaves loading untouched.
        clearReady();
        if (!usesCustomLayout())
            loadAd();
    }

    /**
     * Refused while this unit's show is pending. A unit without a custom layout shows at once,
     * or reports that it could not.
     */
    public boolean show(AdShowRequest cfg, IHeroAdsListener listener) {
        // A second show before tryShow or scheduleReload clears the flag returns false, and the
        // first request and listener are kept.
        if (showRequested)
            return false;
        showRequested = true;
        request = cfg;
        this.listener = listener;
        // On the main thread runOnUiThread runs tryShow at once, so onAdShowFailed can reach the
        // listener before this returns true; for custom layouts showRequested stays set until
        // tryShow, scheduleReload or clearShowState runs.
        if (!usesCustomLayout()) {
            HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
                public void run() {
                    tryShow();
                }
            });
        }
        return true;
    }

    /**
     * Shows the ready ad; with nothing ready, the listener is told the show failed and the unit
     * loads again later.
     */
    public boolean tryShow() {
        // On failure scheduleReload also clears showRequested, so the game may show again at once.
        if (!loaded) {
            if (null != listener)
                listener.onAdShowFailed();
            scheduleReload();
            return false;
        }
        if (!usesCustomLayout()) {
            // Drops any earlier container so that a repeated show leaves only one on screen.
            removeContainer();
            container = new FrameLayout(HeroSdk.getContext());
            // With no anchor the ad is centred; with one, position 1 gives TOP|CENTER_HORIZONTAL
            // and position 0 gives BOTTOM|CENTER_HORIZONTAL.
            int gravity = Gravity.CENTER;
            if (null != request && null != request.anchor)
                gravity = (1 == request.layout.position ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
            // addContentView lays the wrap-content container over the existing game content
            // instead of replacing it.
            HeroSdk.activity.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            // A View can have only one parent, so the view is detached from an earlier container
            // before it is added.
            if (null != view.getParent())
                ((ViewGroup) view.getParent()).removeView(view);
            container.addView(view);
            applyHeightScale();
        }
        // loaded stays true, so the same view can be shown again after a hide.
        clearShowState();
        return true;
    }

    public void scheduleReload() {
        // Clears both flags, then waits RELOAD_DELAY_MS (10 s) on the main looper.
        clearReady();
        clearShowState();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                // Skips the load if one started or finished in the meantime, for example through
                // reload.
                if (!loaded && !loading)
                    loadAd();
            }
        }, RELOAD_DELAY_MS);
    }

    public void markReady() {
        loaded = true;
        loading = false;
    }

    public void markFailed() {
        loaded = false;
        loading = false;
    }

    public void clearReady() {
        loaded = false;
    }

    public void clearShowState() {
        showRequested = false;
    }

    public void onDismissed() {
        // Takes the same path as a close: the latest listener's onAdClosed.
        onAdClosed();
    }

    public void onAdClosed() {
        if (null != listener)
            listener.onAdClosed();
    }

    public void hideBanner() {
        // Removed on the main thread; loaded is untouched, so a later show places the same view
        // again.
        HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
            public void run() {
                removeContainer();
            }
        });
    }

    public void removeContainer() {
        if (null == container)
            return;
        // Detaching and emptying the container frees the ad view for the next container; a second
        // call stops at the null check.
        if (null != container.getParent())
            ((ViewGroup) container.getParent()).removeView(container);
        container.removeAllViews();
        container = null;
    }

    /**
     * Base default is false; HeroBannerBase and HeroOverlayBase return true.
     */
    public boolean usesCustomLayout() {
        return false;
    }

    /**
     * Called once the base has placed view in container.
     */
    public void applyHeightScale() {
    }
}
