package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.StandInAdListener;

/**
 * Stand-in for the vivo ad SDK, an ad service that is not rebuilt here.
 */
public interface UnifiedVivoFloatIconAdListener extends StandInAdListener {
    void onAdReady();
}
