/*
 * Runs a vivo floating icon ad through the HeroOverlayBase lifecycle. createListener builds the
 * shared listener on the UI thread and starts the first load; each load destroys the previous icon
 * and creates a new one bound to that listener. A show either displays a loaded icon or leaves the
 * request pending so onAdReady can display it. A click or close starts a fresh load.
 */
package com.misaza.platIml.vivo;

import com.misaza.api.IHeroAdsListener;
import com.misaza.platIml.HeroOverlayBase;
import com.misaza.sdk.AdShowRequest;
import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.HeroUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class VivoFloatIconAd extends HeroOverlayBase {
    /**
     * Current icon ad; replaced on every loadAd.
     */
    public UnifiedVivoFloatIconAd floatIconAd = null;

    public UnifiedVivoFloatIconAdListener floatIconListener = null;

    @Override
    public void reload() {
        super.reload();
        loadAd();
    }

    @Override
    public void loadAd() {
        super.loadAd();
        HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
            public void run() {
                if (floatIconAd != null) {
                    floatIconAd.destroy();
                    floatIconAd = null;
                }
                // Only the placement id is set; unlike the banner, no refresh interval is read
                // from the config.
                AdParams.Builder builder = new AdParams.Builder(placementId);
                floatIconAd = new UnifiedVivoFloatIconAd(HeroSdk.activity, builder.build(), floatIconListener);
                floatIconAd.loadAd();
            }
        });
    }

    @Override
    public boolean createListener(String type, String appid, Object param) {
        // The base setup gets a null param, and a false result stops before the listener or any
        // load is created.
        if (false == super.createListener(type, appid, null))
            return false;
        // create float icon listener
        HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
            public void run() {
                floatIconListener = new UnifiedVivoFloatIconAdListener() {
                    @Override
                    public void onAdReady() {
                        HeroUtils.log("vivo float ready");
                        markReady();
                        // A show that came in while the icon was loading is completed here.
                        if (showRequested)
                            floatIconAd.showAd(HeroSdk.activity);
                    }

                    @Override
                    public void onAdShow() {
                        HeroUtils.log("vivo float show");
                        clearReady();
                        clearShowState();
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        HeroUtils.log(String.format("vivo float failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                        // After the failure is marked, a pending show goes to tryShow.
                        markFailed();
                        if (showRequested)
                            tryShow();
                    }

                    @Override
                    public void onAdClick() {
                        HeroUtils.log("vivo float click");
                        // Click and close both call reload, which runs the base reload and then
                        // loadAd, replacing the current icon.
                        reload();
                    }

                    @Override
                    public void onAdClose() {
                        HeroUtils.log("vivo float close");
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
        // True only means the base accepted the request; the UI task later decides whether the
        // icon is shown, deferred or dropped.
        if (true == super.show(cfg, listener)) {
            HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
                public void run() {
                    HeroUtils.log("vivo float");
                    // Both listener and icon must exist, which means createListener's task has
                    // run; otherwise clearShowState drops the request. A load starts here only if
                    // the icon is neither loaded nor loading.
                    if (null != floatIconListener && null != floatIconAd) {
                        showRequested = true;
                        if (loaded) {
                            floatIconAd.showAd(HeroSdk.activity);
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
}
