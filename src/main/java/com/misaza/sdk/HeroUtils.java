/*
 * Logs under the "HeroAds" tag and converts or classifies sizes from a context's resources.
 */
package com.misaza.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

public class HeroUtils {
    public static void log(String msg) {
        Log.d("HeroAds", msg);
    }

    public static int dpToPx(Context context, int dp) {
        // Adds half and truncates, which rounds half up: 25 dp at density 1.5 gives 37.5 + 0.5 =
        // 38 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A large or extra large screen counts as a tablet.
     */
    public static boolean isTablet(Context context) {
        // Masks the size bits of screenLayout; large and xlarge pass, while small, normal and
        // undefined fail.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
