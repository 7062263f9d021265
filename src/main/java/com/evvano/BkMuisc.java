package com.evvano;

import android.content.Context;
import android.media.MediaPlayer;

import com.valvoria.TowerDs.R;

public class BkMuisc {
    private MediaPlayer mediaPlayer;

    /**
     * Call init before the other methods and not after onDestroy, because turnOnSound and
     * turnOffSound use mediaPlayer without a null check. A repeated init releases the player
     * before.
     */
    public void init(Context context){
        onDestroy();
        mediaPlayer = MediaPlayer.create(context, R.raw.swarm_nocat);
        mediaPlayer.setLooping(true);
        turnOnSound();
    }

    public void turnOnSound(){
        if(!mediaPlayer.isPlaying()){
            mediaPlayer.start();
        }
    }

    public void turnOffSound(){
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
    }

    public void onDestroy(){
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
