/*
 * Registers the game's seven ad units with HeroAdsApi, each under the type the game later passes
 * to show and hideBanner. Init must run before the game screen is created, because units load only
 * then, in this registration order.
 */
package com.mygame;

import com.misaza.api.HeroAdsApi;
import com.misaza.platIml.vivo.VivoAdStub;
import com.misaza.platIml.vivo.VivoBannerAd;
import com.misaza.platIml.vivo.VivoBannerLayout;
import com.misaza.platIml.vivo.VivoFloatIconAd;
import com.misaza.platIml.vivo.VivoFullscreenAd;
import com.misaza.platIml.vivo.VivoInlineAd;
import com.misaza.platIml.vivo.VivoRetryAd;

/**
 * The game's ad units: the types the game shows them by, their placement ids and options.
 */
public class AdsManager {
    /**
     * Created eagerly when the class loads, so getInstance always returns the same object.
     */
    private static final AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    public void Init() {
        // The options JSON is kept on the unit's config, where the unit's class can read it
        // through getParams.
        HeroAdsApi.registerAd("banner", new VivoBannerAd(), "YOUR_BANNER_ID", "{\"refresh\":30}");
        HeroAdsApi.registerAd("float_icon", new VivoFloatIconAd(), "YOUR_FLOAT_ICON_ID", "{}");
        HeroAdsApi.registerAd("fullscreen", new VivoFullscreenAd(), "YOUR_FULLSCREEN_ID", "{}");
        HeroAdsApi.registerAd("inline", new VivoInlineAd(), "YOUR_INLINE_ID", "{}");
        HeroAdsApi.registerAd("retry", new VivoRetryAd(), "YOUR_RETRY_ID", "{}");
        HeroAdsApi.registerAd("banner_layout", new VivoBannerLayout(), "YOUR_BANNER_LAYOUT_ID", "{\"h\":50}");
        HeroAdsApi.registerAd("stub", new VivoAdStub(), "YOUR_STUB_ID", "{}");
    }
}
