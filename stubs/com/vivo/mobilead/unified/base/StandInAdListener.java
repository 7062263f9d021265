package com.vivo.mobilead.unified.base;

/**
 * Stand-in for the vivo ad SDK, an ad service that is not rebuilt here: the callbacks that each kind of ad
 * shares.
 */
public interface StandInAdListener {
    void onAdShow();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdClick();

    void onAdClose();
}
