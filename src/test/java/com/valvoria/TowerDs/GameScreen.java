/*
 * Helpers for tests that need the game screen. start sets ShadowMediaPlayer to accept any data
 * source as a 2-second clip and to capture each created player in music, builds
 * UnityPlayerActivity, then drains the main looper. ads walks a view tree for ad placeholders that
 * show the word "Ad".
 */
package com.valvoria.TowerDs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: starts the game screen as the splash does, with the host knowing the app's sounds.
 */
public final class GameScreen {
    /**
     * Holds the most recently created MediaPlayer; start only installs the listener, so this stays
     * null until the activity creates a player.
     */
    public static MediaPlayer music;

    public static ActivityController<UnityPlayerActivity> start(Intent intent) {
        // Gives every data source a 2000 ms duration and no preparation delay, so whatever the
        // activity loads can prepare and play at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Both hooks must be installed before setup, because the activity creates its player
        // during setup.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        // Runs the work the activity posted during setup before the test inspects the screen.
        idle();
        return game;
    }

    public static ActivityController<UnityPlayerActivity> start() {
        return start(null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The ad placeholders on screen: views showing the word "Ad".
     */
    public static List<View> ads(View root) {
        List<View> found = new ArrayList<>();
        // Matches the "Ad" label and reports its parent, the coloured frame. It counts only
        // attached labels, so ads that were closed or never placed are left out.
        if (root instanceof TextView && "Ad".contentEquals(((TextView) root).getText()) && root.isAttachedToWindow())
            found.add((View) root.getParent());
        // Recurses depth first, so results come in child order.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(ads(((ViewGroup) root).getChildAt(i)));
        return found;
    }
}
