package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.StandInAdListener;

/**
 * Stand-in for the vivo ad SDK, an ad service that is not rebuilt here.
 */
public interface UnifiedVivoBannerAdListener extends StandInAdListener {
    void onAdReady(View adView);
}
