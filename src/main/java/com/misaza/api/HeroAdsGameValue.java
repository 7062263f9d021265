/*
 * Immutable launch settings for the ad layer, built through the nested Builder and handed to
 * HeroAdsApi.applicationInit. HeroAdsApi matches created activities against customActivity, and
 * HeroAdsSplashActivity reads privacySupport and opens customActivity.
 */
package com.misaza.api;

import android.app.Activity;

public class HeroAdsGameValue {
    /**
     * Compared by exact class in HeroAdsApi; if it is left unset it is null, and no created
     * activity ever matches it.
     */
    public final Class<? extends Activity> customActivity;
    public final boolean privacySupport;
    public final String vivoAppid;
    public final String mediumId;
    public final String mediumChannelId;

    /**
     * Private, so instances come only from Builder.build, which copies each field at the moment of
     * the call.
     */
    private HeroAdsGameValue(Builder builder) {
        customActivity = builder.customActivity;
        privacySupport = builder.privacySupport;
        vivoAppid = builder.vivoAppid;
        mediumId = builder.mediumId;
        mediumChannelId = builder.mediumChannelId;
    }

    /**
     * Each setter returns the builder for chaining; unset strings stay null and privacySupport
     * stays false, so the splash skips the privacy dialog.
     */
    public static class Builder {
        private Class<? extends Activity> customActivity;
        private boolean privacySupport;
        private String vivoAppid;
        private String mediumId;
        private String mediumChannelId;

        /**
         * The game screen: the splash opens it, and ads attach to it.
         */
        public Builder customActivity(Class<? extends Activity> customActivity) {
            this.customActivity = customActivity;
            return this;
        }

        /**
         * When true, the splash asks the player to accept the privacy terms before the game starts.
         */
        public Builder privacySupport(boolean privacySupport) {
            this.privacySupport = privacySupport;
            return this;
        }

        public Builder vivoAppid(String vivoAppid) {
            this.vivoAppid = vivoAppid;
            return this;
        }

        public Builder mediumId(String mediumId) {
            this.mediumId = mediumId;
            return this;
        }

        public Builder mediumChannelId(String mediumChannelId) {
            this.mediumChannelId = mediumChannelId;
            return this;
        }

        /**
         * Every call makes a new value; changing the builder afterwards does not touch values
         * already built.
         */
        public HeroAdsGameValue build() {
            return new HeroAdsGameValue(this);
        }
    }
}
