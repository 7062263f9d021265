/*
 * Makes usesCustomLayout true, so the base neither loads nor places a view for it.
 */
package com.misaza.platIml;

/**
 * An ad that its SDK loads and shows over the game itself (icon, interstitial).
 */
public class HeroOverlayBase extends HeroAdBase {
    @Override
    public boolean usesCustomLayout() {
        return true;
    }
}
