/*
 * Called by HeroAdBase: onAdClosed on a close or dismissal, onAdShowFailed when nothing is loaded.
 */
package com.misaza.api;

/**
 * The game's callbacks for one show.
 */
public interface IHeroAdsListener {
    void onAdClosed();

    void onAdShowFailed();
}
