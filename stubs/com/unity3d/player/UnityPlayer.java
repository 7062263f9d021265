package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view, which is not rebuilt here: a plain dark view where
 * the game would draw.
 */
public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
        // Fixed dark fill only; the real UnityPlayer renders the game here.
        setBackgroundColor(0xFF1B2A3A);
    }
}
