package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the vivo ad SDK, an ad service that is not rebuilt here. A load answers later on the main
 * thread; a ready ad is a placeholder: a solid shape with the word "Ad", which reports onAdShow
 * once it is on screen, onAdClick when clicked, and onAdClose (taking itself away) when its "X" is.
 */
public abstract class StandInAd {
    /**
     * Set only by tests: while true, every load answers onAdFailed.
     */
    public static boolean failLoads = false;

    protected final Activity activity;
    private final AdParams adParams;
    private final StandInAdListener listener;
    private final int color;
    protected View placeholder;

    protected StandInAd(Activity activity, AdParams adParams, StandInAdListener listener, int color) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
        this.color = color;
    }

    public AdParams getAdParams() {
        return adParams;
    }

    /**
     * Answers on the main looper after loadAd returns, with no network request, unlike the real
     * SDK, which fetches ads from its server. While failLoads is set, every load fails with the
     * position id in the message.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (failLoads) {
                    listener.onAdFailed(new VivoAdError(40218, "no ad for " + adParams.getPositionId()));
                    return;
                }
                placeholder = makePlaceholder();
                onLoaded();
            }
        });
    }

    /**
     * Tells the listener that the ad is ready.
     */
    protected abstract void onLoaded();

    protected void onClosed() {
        listener.onAdClose();
    }

    private View makePlaceholder() {
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(color);
        frame.setMinimumHeight(dp(50));
        TextView word = new TextView(activity);
        word.setText("Ad");
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        word.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        frame.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(dp(8), 0, dp(8), 0);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                destroy();
                onClosed();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        frame.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
        return frame;
    }

    /**
     * Puts the ready placeholder over the activity's content.
     */
    protected void showOver(Activity activity, int width, int height, int gravity) {
        if (null == placeholder || null != placeholder.getParent())
            return;
        activity.addContentView(placeholder, new FrameLayout.LayoutParams(width, height, gravity));
    }

    protected int dp(int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void destroy() {
        if (null != placeholder && null != placeholder.getParent())
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
    }
}
