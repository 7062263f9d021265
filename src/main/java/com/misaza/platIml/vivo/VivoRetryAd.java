package com.misaza.platIml.vivo;

import com.misaza.platIml.HeroAdBase;
import com.misaza.sdk.HeroSdk;

import java.util.Timer;
import java.util.TimerTask;

public class VivoRetryAd extends HeroAdBase {
    @Override
    public void scheduleReload() {
        clearReady();

        // Each call creates a new Timer, cancelled once its task has run. After 5 seconds, the show
        // state is cleared and onAdClosed runs on the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                HeroSdk.runOnUiThread(new HeroSdk.UiTask() {
                    public void run() {
                        clearShowState();
                        onAdClosed();
                    }
                });
            }
        }, 5000); // 5 seconds
    }
}
