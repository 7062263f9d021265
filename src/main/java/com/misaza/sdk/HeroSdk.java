/*
 * A static handle on the game screen plus a helper that runs work on the main thread; HeroAdBase
 * builds and places its ads through both.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the game screen that ads attach to; HeroAdsApi sets activity once that screen is created.
 */
public class HeroSdk {
    public static Activity activity;

    public interface UiTask {
        void run();
    }

    /**
     * Runs the task at once on the main thread, or posts it there from any other thread.
     */
    public static void runOnUiThread(final UiTask task) {
        // Comparing loopers tells whether the caller is on the main thread; there the task runs
        // synchronously, before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            // From any other thread the task is queued and runs later on the main thread.
            new Handler(Looper.getMainLooper()).post(task::run);
        }
    }

    public static Context getContext() {
        // Null until the game screen is created, because it returns activity itself.
        return activity;
    }
}
