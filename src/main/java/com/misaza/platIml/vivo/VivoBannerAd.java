/*
 * Drives a vivo unified banner through the HeroBannerBase lifecycle and places its view in a
 * FrameLayout laid over the activity content. createListener must run first: it builds the one
 * banner listener on the UI thread and then starts the first load, because loadAd hands that
 * listener to each new banner. The ready callback keeps the ad view and attaches it if a show is
 * already pending, while show attaches a loaded view at once or starts a load. Clicks and closes
 * remove the overlay and load a fresh banner.
 */
package com.misaza.platIml.vivo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.misaza.api.IHeroAdsListener;
import com.misaza.platIml.HeroBannerBase;
import com.misaza.sdk.AdShowRequest;
import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.HeroUtils;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;

public class VivoBannerAd extends HeroBannerBase {
    /**
     * Current SDK banner; loadAd destroys it before creating its replacement, so this class keeps
     * at most one banner alive.
     */
    public UnifiedVivoBannerAd	bannerAd = null;
    /**
     * View delivered by the latest onAdReady; addBannerToLayout does nothing while it is null.
     */
    public View				bannerView = null;

    /**
     * Built once by createListener and passed to every banner that loadAd creates; show treats a
     * null value as setup not finished.
     */
    public UnifiedVivoBannerAdListener bannerListener = null;

    @Override
    public void reload() {
        // Runs the base reload steps first, then loadAd throws away the current banner and
        // requests a new one.
        super.reload();
        loadAd();
    }

    @Override
    public void loadAd() {
        super.loadAd();

        HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
            public void run() {
                if (bannerAd != null) {
                    bannerAd.destroy();
                    bannerAd = null;
                }

                AdParams.Builder builder = new AdParams.Builder(placementId);
                JSONObject options = config != null ? config.getParams() : null;
                // The refresh interval comes from the config's refresh param, floored at 30
                // seconds: refresh 10 gives 30, refresh 45 gives 45, and a missing param or config
                // gives 30.
                builder.setRefreshIntervalSeconds(Math.max(options != null ? options.optInt("refresh", 30) : 30, 30));

                bannerAd = new UnifiedVivoBannerAd(HeroSdk.activity, builder.build(), bannerListener);
                bannerAd.loadAd();
            }
        });
    }

    @Override
    public boolean createListener(String type, String appid, Object param) {
        // The base setup is run with a null param, so the param given here is not passed on; a
        // false result stops before any listener or load exists.
        if (false == super.createListener(type, appid, null))
            return false;

        // create banner listener
        HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
            public void run() {
                bannerListener = new UnifiedVivoBannerAdListener() {
                    @Override
                    public void onAdReady(View adView) {
                        HeroUtils.log("vivo banner ready");
                        // Keeps the view for addBannerToLayout; a show that arrived while the
                        // banner was loading is completed here.
                        bannerView = adView;
                        markReady();
                        if (showRequested)
                            addBannerToLayout(VivoBannerAd.this);
                    }

                    @Override
                    public void onAdShow() {
                        HeroUtils.log("vivo banner show");
                        clearReady();
                        clearShowState();
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        HeroUtils.log(String.format("vivo banner failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                        // After the failure is marked, a pending show is handed to tryShow rather
                        // than dropped.
                        markFailed();
                        if (showRequested)
                            tryShow();
                    }

                    @Override
                    public void onAdClick() {
                        HeroUtils.log("vivo banner click");
                        // Click and close both take the overlay down and start a fresh banner
                        // through reload.
                        hideBanner();
                        reload();
                    }

                    @Override
                    public void onAdClose() {
                        HeroUtils.log("vivo banner close");
                        hideBanner();
                        reload();
                    }
                };
                loadAd();
            }
        });
        return true;
    }

    @Override
    public boolean show(final AdShowRequest cfg, IHeroAdsListener listener) {
        // Returns true as soon as the base accepts the request, before the UI task has run, so the
        // caller does not learn whether the banner was actually shown.
        if (true == super.show(cfg, listener)) {
            HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
                public void run() {
                    HeroUtils.log("vivo banner");
                    // Without a listener or banner, setup has not finished and clearShowState
                    // drops the request. Otherwise showRequested lets onAdReady finish the show
                    // later, and a new load starts only when nothing is loaded or loading.
                    if (null != bannerListener && null != bannerAd) {
                        showRequested = true;
                        if (loaded) {
                            addBannerToLayout(VivoBannerAd.this);
                        } else if (!loading){
                            loadAd();
                        }
                        return;
                    }
                    clearShowState();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Static so listener callbacks can pass the outer instance. Any earlier container is removed
     * first, so repeated calls leave one overlay; the new container starts centred and wrap-sized.
     */
    public static void addBannerToLayout(final VivoBannerAd ad) {
        if (null != ad.bannerView) {
            ad.removeContainer();
            final Context context = HeroSdk.getContext();
            ad.container = new FrameLayout(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            HeroSdk.activity.addContentView(ad.container, layoutParams);

            int adw = ViewGroup.LayoutParams.WRAP_CONTENT;
            int adh = ViewGroup.LayoutParams.WRAP_CONTENT;

            JSONObject options = ad.config != null ? ad.config.getParams() : null;
            // Width is the config w in dp if positive; otherwise a tablet gets the longer screen
            // side divided by 2.4 (2560 by 1600 gives 1066 px) and a phone gets the full screen
            // width.
            int w = options != null ? options.optInt("w",0) : 0;
            if (w > 0) {
                adw = HeroUtils.dpToPx(HeroSdk.activity, w);
            } else {
                final android.util.DisplayMetrics dm = HeroSdk.activity.getResources().getDisplayMetrics();
                int pixels = dm.widthPixels;
                boolean isTablet = HeroUtils.isTablet(HeroSdk.activity);
                if (isTablet)
                    adw = (int) (Math.max(pixels, dm.heightPixels) / 2.4);
                else
                    adw = pixels;
            }

            // Height is the config h in dp when positive; otherwise the view wraps its content.
            int h = options != null ? options.optInt("h",0) : 0;
            if (h > 0)  {
                adh = HeroUtils.dpToPx(HeroSdk.activity, h);
            }

            ad.container.addView(ad.bannerView, new FrameLayout.LayoutParams(adw, adh));

            // figure out ad location
            if (null != ad.container && null != ad.request && ad.request.anchor != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)ad.container.getLayoutParams();
                final int xOffset = options != null ? options.optInt("x", 0) : 0;
                final int yOffset = options != null ? options.optInt("y", 0) : 0;
                // Position 1 pins the banner to the top with y as a top margin; any other value
                // pins it to the bottom with y as a bottom margin.
                if (1 == ad.request.layout.position) {
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    if (0 != yOffset)
                        params.topMargin = HeroUtils.dpToPx(HeroSdk.activity, yOffset);
                } else {
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    if (0 != yOffset)
                        params.bottomMargin = HeroUtils.dpToPx(HeroSdk.activity, yOffset);
                }

                // A nonzero x shifts the banner right by a left margin converted from dp.
                if (0 != xOffset)
                    params.leftMargin = HeroUtils.dpToPx(HeroSdk.activity, xOffset);
            }
        }
    }

    @Override
    public void hideBanner() {
        HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
            public void run() {
                removeContainer();
            }
        });
    }
}
