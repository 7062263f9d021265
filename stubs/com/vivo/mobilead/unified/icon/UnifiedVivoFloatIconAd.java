package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.Gravity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

/**
 * Stand-in for the vivo ad SDK, an ad service that is not rebuilt here: showAd floats a small placeholder at
 * the left edge of the activity.
 */
public class UnifiedVivoFloatIconAd extends StandInAd {
    private final UnifiedVivoFloatIconAdListener listener;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(activity, adParams, listener, 0xFFEF6C00);
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        listener.onAdReady();
    }

    public void showAd(Activity activity) {
        showOver(activity, dp(64), dp(64), Gravity.START | Gravity.CENTER_VERTICAL);
    }
}
