/*
 * Shows vivo interstitial video ads through the HeroOverlayBase lifecycle. createListener builds
 * the one shared listener on the UI thread, then starts a load; every load makes a new
 * interstitial with that listener and a media listener that only logs. show plays a loaded ad at
 * once or marks the request pending for onAdReady, and each ad that appears starts the next load.
 * Closing the ad clears the show state and reports the dismissal.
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

public class VivoFullscreenAd extends HeroOverlayBase {
    /**
     * Overwritten by every loadAd, including the one onAdShow starts, so show and onAdReady act on
     * the newest ad.
     */
    public UnifiedVivoInterstitialAd interstitialAd = null;

    public UnifiedVivoInterstitialAdListener interstitialListener = null;

    @Override
    public void loadAd() {
        super.loadAd();
        HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
            public void run() {
                // In this class loadAd is called from createListener, show and onAdShow; there is
                // no reload override.
                AdParams.Builder builder = new AdParams.Builder(placementId);
                interstitialAd = new UnifiedVivoInterstitialAd(HeroSdk.activity, builder.build(), interstitialListener);
                // Video events are only logged; ready, show, failure and close arrive through
                // interstitialListener.
                interstitialAd.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {
                        HeroUtils.log("vivo fullscreen video start");
                    }

                    @Override
                    public void onVideoPlay() {
                        HeroUtils.log("vivo fullscreen video play");
                    }

                    @Override
                    public void onVideoPause() {
                        HeroUtils.log("vivo fullscreen video pause");
                    }

                    @Override
                    public void onVideoCompletion() {
                        HeroUtils.log("vivo fullscreen video completion");
                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        HeroUtils.log(String.format("vivo fullscreen video failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                    }

                    @Override
                    public void onVideoCached() {
                        HeroUtils.log("vivo fullscreen video cache");
                    }
                });
                // Requests the video form of the ad, which is later displayed with showVideoAd.
                interstitialAd.loadVideoAd();
            }
        });
    }

    @Override
    public boolean createListener(String type, String appid, Object param) {
        // The base setup gets a null param, and a false result stops before the listener or any
        // load is created.
        if (false == super.createListener(type, appid, null))
            return false;

        // create full screen listener
        HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
            public void run() {
                interstitialListener = new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        HeroUtils.log("vivo fullscreen ready");
                        markReady();
                        // If show ran while the ad was loading, the video plays as soon as it is
                        // ready.
                        if (showRequested)
                            interstitialAd.showVideoAd(HeroSdk.activity);
                    }

                    @Override
                    public void onAdShow() {
                        HeroUtils.log("vivo fullscreen show");
                        // The next ad starts loading while the current one is still on screen. The
                        // show is done, so that ad waits for the next show rather than popping up.
                        clearReady();
                        clearShowState();
                        loadAd();
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        HeroUtils.log(String.format("vivo fullscreen failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                        // After the failure is marked, a pending show goes to tryShow.
                        markFailed();
                        if (showRequested)
                            tryShow();
                    }

                    @Override
                    public void onAdClick() {
                        // Clicks are only logged; the ad stays up until onAdClose.
                        HeroUtils.log("vivo fullscreen click");
                    }

                    @Override
                    public void onAdClose() {
                        HeroUtils.log("vivo fullscreen close");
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
        // plays, waits or is dropped.
        if (true == super.show(cfg, listener)) {
            HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
                public void run() {
                    HeroUtils.log("vivo fullscreen");
                    // A missing listener or ad means setup has not run, so clearShowState drops
                    // the request; otherwise a load starts only when nothing is loaded or loading.
                    if (null != interstitialListener && null != interstitialAd) {
                        showRequested = true;
                        if (loaded) {
                            interstitialAd.showVideoAd(HeroSdk.activity);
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
