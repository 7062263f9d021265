package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.StandInAdListener;

/**
 * Stand-in for the vivo ad SDK, an ad service that is not rebuilt here.
 */
public interface UnifiedVivoInterstitialAdListener extends StandInAdListener {
    void onAdReady();
}
