/*
 * Makes usesCustomLayout true, so createListener and reload start no vivo banner load.
 */
package com.misaza.platIml;

/**
 * A banner that loads through its own SDK calls and lays out its own view.
 */
public class HeroBannerBase extends HeroAdBase {
    @Override
    public boolean usesCustomLayout() {
        return true;
    }
}
