/*
 * Created by HeroAdsApi.registerAd and stored on the unit; params, and so getParams, is null when
 * the options text failed to parse.
 */
package com.misaza.sdk;

import org.json.JSONObject;

/**
 * A registered ad unit's placement id and options (refresh, w, h, x, y).
 */
public class HeroAdConfig {
    public final String placementId;
    private final JSONObject params;

    public HeroAdConfig(String placementId, JSONObject params) {
        this.placementId = placementId;
        this.params = params;
    }

    public JSONObject getParams() {
        return params;
    }
}
