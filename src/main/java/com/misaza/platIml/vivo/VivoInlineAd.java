/*
 * Shows vivo interstitial ads through the HeroOverlayBase lifecycle using the non-video calls,
 * loadAd to fetch and showAd without an activity to display. createListener builds the one shared
 * listener on the UI thread and then starts a load; each load creates a new interstitial bound to
 * that listener plus a media listener that only logs. show displays a loaded ad or leaves the
 * request pending for onAdReady, each displayed ad starts the next load, and closing reports the
 * dismissal.
 */
package com.misaza.platIml.vivo;

import com.misaza.api.IHeroAdsListener;
import com.misaza.platIml.HeroOverlayBase;
import com.misaza.sdk.AdShowRequest;
import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.HeroUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class VivoInlineAd extends HeroOverlayBase {
    /**
     * Overwritten by every loadAd, including the one onAdShow starts, so show and onAdReady act on
     * the newest ad.
     */
    public UnifiedVivoInterstitialAd inlineAd = null;

    public UnifiedVivoInterstitialAdListener inlineListener = null;

    @Override
    public void loadAd() {
        super.loadAd();
        HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
            public void run() {
                // Only the placement id is set; loadAd here is called from createListener, show
                // and onAdShow.
                AdParams.Builder builder = new AdParams.Builder(placementId);
                inlineAd = new UnifiedVivoInterstitialAd(HeroSdk.activity, builder.build(), inlineListener);
                // Video events are only logged; ready, show, failure and close arrive through
                // inlineListener.
                inlineAd.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {
                        HeroUtils.log("vivo inline video start");
                    }

                    @Override
                    public void onVideoPlay() {
                        HeroUtils.log("vivo inline video play");
                    }

                    @Override
                    public void onVideoPause() {
                        HeroUtils.log("vivo inline video pause");
                    }

                    @Override
                    public void onVideoCompletion() {
                        HeroUtils.log("vivo inline video completion");
                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        HeroUtils.log(String.format("vivo inline video failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                    }

                    @Override
                    public void onVideoCached() {
                        HeroUtils.log("vivo inline video cache");
                    }
                });
                inlineAd.loadAd();
            }
        });
    }

    @Override
    public boolean createListener(String type, String appid, Object param) {
        // The base setup gets a null param, and a false result stops before the listener or any
        // load is created.
        if (false == super.createListener(type, appid, null))
            return false;

        // create inline listener
        HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
            public void run() {
                inlineListener = new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        HeroUtils.log("vivo inline ready");
                        markReady();
                        // A show that came in while the ad was loading is completed here.
                        if (showRequested)
                            inlineAd.showAd();
                    }

                    @Override
                    public void onAdShow() {
                        HeroUtils.log("vivo inline show");
                        // A replacement load starts while this ad is showing. The show is done, so
                        // the replacement waits for the next show.
                        clearReady();
                        clearShowState();
                        loadAd();
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        HeroUtils.log(String.format("vivo inline failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                        // After the failure is marked, a pending show goes to tryShow.
                        markFailed();
                        if (showRequested)
                            tryShow();
                    }

                    @Override
                    public void onAdClick() {
                        // Clicks are only logged; the ad stays up until onAdClose.
                        HeroUtils.log("vivo inline click");
                    }

                    @Override
                    public void onAdClose() {
                        HeroUtils.log("vivo inline close");
                        // Show state is cleared before onDismissed reports that the ad went away.
                        clearShowState();
                        onDismissed();
                    }
                };
                loadAd();
            }
        });
        return true;
    }

    @Override
    public boolean show(final AdShowRequest cfg, IHeroAdsListener listener) {
        // True only means the base accepted the request; the UI task later decides whether the ad
        // is shown, deferred or dropped.
        if (true == super.show(cfg, listener)) {
            HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
                public void run() {
                    HeroUtils.log("vivo inline");
                    // A missing listener or ad means setup has not run, so clearShowState drops
                    // the request; otherwise a load starts only when nothing is loaded or loading.
                    if (null != inlineListener && null != inlineAd) {
                        showRequested = true;
                        if (loaded) {
                            inlineAd.showAd();
                        } else  if (!loading){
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
}
