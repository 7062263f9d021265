/*
 * Adjusts banner placement and recovery: the default layout is used, a failed tryShow or a closed
 * ad leads to reload, and applyHeightScale squeezes the container to a configured height. The
 * scale is applied once, after the next layout pass, and the container is shifted so it keeps its
 * top or bottom edge.
 */
package com.misaza.platIml.vivo;

import android.view.ViewTreeObserver;

import com.misaza.platIml.HeroAdBase;
import com.misaza.sdk.HeroSdk;
import com.misaza.sdk.HeroUtils;

import org.json.JSONObject;

public class VivoBannerLayout extends HeroAdBase {
    public int     yOffset = 0;

    @Override
    public boolean usesCustomLayout() {
        return false;
    }

    @Override
    public boolean tryShow() {
        boolean ready = super.tryShow();
        if (!ready)
            reload();
        return ready;
    }

    @Override
    public void onAdClosed() {
        hideBanner();
        reload();
    }

    @Override
    public void applyHeightScale() {
        JSONObject options = this.config != null ? this.config.getParams() : null;
        int height = options != null ? options.optInt("h",0) : 0;
        // Nothing is scaled unless the config h is positive and both a show request and a
        // container exist.
        if (height <= 0 || null == request || null == container)
            return;

        final ViewTreeObserver observer = this.container.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                observer.removeOnGlobalLayoutListener(this); // ensure only once
                float heightScale = (float) HeroUtils.dpToPx(HeroSdk.activity, height) / view.getHeight();
                container.setScaleY(heightScale);
                // Scaling about the centre leaves a gap of (1 - scale) * height / 2 at each edge;
                // scale 0.5 on a 300 px container gives 75 px, negated for top position 1 so the
                // banner moves up, and positive otherwise so it moves down.
                yOffset = (int) ((1 - heightScale)*container.getHeight() * 0.5f) * (request.layout.position == 1 ? -1 : 1);
                container.setY(container.getY() + yOffset);
            }
        });
    }
}
