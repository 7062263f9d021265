/*
 * Plays short game sound effects through a SoundPool, loading three clips under fixed string keys
 * during init and playing them by key later. loadSound stores each sample id that the pool assigns
 * in soundIdMap, and playSoundEffect looks the key up there, so init must run before any play. A
 * boolean set by turnOnSound and turnOffSound controls playback without touching the pool, and
 * onDestroy releases the pool.
 */
package com.evvano;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.valvoria.TowerDs.R;

import java.util.concurrent.ConcurrentHashMap;

public class EfMuisc {
    /**
     * Limit on simultaneous streams, passed to both SoundPool constructors.
     */
    private static final int MAX_STREAMS = 5;
    public static final String KEY_GUN_SHOOT = "gun_shoot";
    public static final String KEY_EXPLOSION = "explosion";
    public static final String KEY_VICTORY = "victory";

    private SoundPool soundPool;
    /**
     * Maps each effect key to the sample id returned by SoundPool.load.
     */
    private ConcurrentHashMap<String, Integer> soundIdMap = new ConcurrentHashMap<>();
    private boolean isSoundOn = true;

    /**
     * SoundPool.Builder and AudioAttributes exist only from Lollipop on, so older systems use the
     * constructor with the music stream. A repeated init releases the pool before.
     */
    public void init(Context context){
        onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            soundPool  = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).setAudioAttributes(audioAttributes).build();
        } else {
            soundPool  = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        }

        loadSound(context, KEY_GUN_SHOOT, R.raw.gun_shoot);
        loadSound(context, KEY_EXPLOSION, R.raw.explosion);
        loadSound(context, KEY_VICTORY, R.raw.victory);
    }

    private void loadSound(Context context, String name, int res) {
        // load returns an id at once, and the clip is decoded afterwards.
        int soundId = soundPool.load(context, res, 1);
        soundIdMap.putIfAbsent(name, soundId);
    }

    public void playSoundEffect(String name)
    {
        // An unknown name or the muted state plays nothing and raises no error.
        if (isSoundOn && soundIdMap.containsKey(name)) {
            // Arguments are full left and right volume, priority 1, loop 0 (play once) and rate 1f
            // (normal speed).
            soundPool.play(soundIdMap.get(name), 1f, 1f, 1, 0, 1f);
        }
    }

    public void turnOnSound(){
        isSoundOn = true;
    }

    public void turnOffSound(){
        isSoundOn = false;
    }

    public void onDestroy(){
        if(soundPool != null){
            soundPool.release();
            soundPool = null;
        }
    }
}
