/*
 * Robolectric tests of MusicMgr on a game screen started through GameScreen, covering looping
 * music that follows pause and resume, sound effects, and the sound button with its kept choice.
 * Private static state is read by reflection: the button, and the SoundPool inside the effect
 * player, whose shadow records playbacks per resource. The choice is kept in the "tdsg_data"
 * preferences under "game_sound", so a later start in the same test sees the earlier choice.
 */
package com.evvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valvoria.TowerDs.GameScreen;
import com.valvoria.TowerDs.R;
import com.valvoria.TowerDs.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MusicMgrTest {
    /**
     * Reads a declared field whether it is private or not; owner is null for static fields.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static Button soundButton() throws Exception {
        return (Button) field(null, MusicMgr.class, "mSoundButton");
    }

    private static ShadowSoundPool effects() throws Exception {
        // Two reflective hops: the static effect holder, then its soundPool, wrapped in the
        // Robolectric shadow that records plays.
        return shadowOf((SoundPool) field(field(null, MusicMgr.class, "mEfMuisc"), EfMuisc.class, "soundPool"));
    }

    private static int background(View v) {
        // The resource id the background drawable was loaded from, so it can be compared with
        // R.drawable ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static String kept(Context context) {
        // Null when no choice has been stored.
        return context.getSharedPreferences("tdsg_data", Context.MODE_PRIVATE).getString("game_sound", null);
    }

    @Test
    public void musicLoopsAndPausesWithTheGameScreenAndResumesOnlyWithSoundOn() throws Exception {
        // Music starts looping as soon as the game screen starts; pause stops it and resume
        // restarts it while sound is on.
        ActivityController<UnityPlayerActivity> game = GameScreen.start();
        assertTrue(GameScreen.music.isPlaying());
        assertTrue(GameScreen.music.isLooping());
        game.pause();
        assertFalse(GameScreen.music.isPlaying());
        game.resume();
        assertTrue(GameScreen.music.isPlaying());

        // Turning sound off makes a later resume leave the music stopped.
        soundButton().performClick();
        game.pause().resume();
        assertFalse(GameScreen.music.isPlaying());

        // A recreated game screen releases the music of the one before.
        MediaPlayer before = GameScreen.music;
        GameScreen.start();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
    }

    @Test
    public void effectsPlayTheirSoundOnlyWhileSoundIsOn() throws Exception {
        GameScreen.start();
        // Each known key plays its own resource once; the unknown key adds no playback to any of
        // the three, so each count stays exactly 1.
        MusicMgr.playEffect(EfMuisc.KEY_GUN_SHOOT);
        MusicMgr.playEffect(EfMuisc.KEY_EXPLOSION);
        MusicMgr.playEffect(EfMuisc.KEY_VICTORY);
        MusicMgr.playEffect("unknown");
        ShadowSoundPool pool = effects();
        assertEquals(1, pool.getResourcePlaybacks(R.raw.gun_shoot).size());
        assertEquals(1, pool.getResourcePlaybacks(R.raw.explosion).size());
        assertEquals(1, pool.getResourcePlaybacks(R.raw.victory).size());

        // Clearing the record first means the check below can see only the gun shot played after
        // sound was turned off.
        pool.clearPlayed();
        soundButton().performClick();
        MusicMgr.playEffect(EfMuisc.KEY_GUN_SHOOT);
        assertFalse(pool.wasResourcePlayed(R.raw.gun_shoot));
    }

    @Test
    public void soundButtonTogglesSoundAndKeepsTheChoice() throws Exception {
        UnityPlayerActivity activity = GameScreen.start().get();
        Button button = soundButton();
        // Hidden until the game enables it.
        assertEquals(View.GONE, button.getVisibility());

        MusicMgr.enableSoundButton();
        assertEquals(View.VISIBLE, button.getVisibility());
        // Expected sizes are dp times density, rounded: at density 2.0 the 36 dp square is 72 px,
        // and the 100 dp top and 18 dp right margins are 200 and 36 px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(36 * density), params.width);
        assertEquals(Math.round(36 * density), params.height);
        assertEquals(Math.round(100 * density), params.topMargin);
        assertEquals(Math.round(18 * density), params.rightMargin);
        // The button's parent spans the full width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ((View) button.getParent()).getLayoutParams().width);
        assertEquals(R.drawable.sound_open, background(button));

        // Each click flips sound: off shows sound_close, stops the music and keeps "close"; on
        // shows sound_open, restarts the music and replaces the kept value.
        button.performClick();
        assertEquals(R.drawable.sound_close, background(button));
        assertFalse(GameScreen.music.isPlaying());
        assertEquals("close", kept(activity));

        button.performClick();
        assertEquals(R.drawable.sound_open, background(button));
        assertTrue(GameScreen.music.isPlaying());
        assertEquals("", kept(activity));

        // The next start of the game screen reads the kept choice.
        button.performClick();
        // Sound is left off before this restart, so the new screen must start muted from the kept
        // "close".
        GameScreen.start();
        assertEquals(R.drawable.sound_close, background(soundButton()));
        assertFalse(GameScreen.music.isPlaying());
        assertFalse(MusicMgr.isSoundOpen());

        // disableSoundButton hides the button even right after enabling it.
        MusicMgr.enableSoundButton();
        MusicMgr.disableSoundButton();
        assertEquals(View.GONE, soundButton().getVisibility());
    }
}
