/*
 * The game screen: it shows the UnityPlayer view and hands its lifecycle to MusicMgr. Pause and
 * resume are forwarded so MusicMgr can stop and restart the music, as MusicMgrTest checks.
 */
package com.valvoria.TowerDs;

import android.app.Activity;
import android.os.Bundle;

import com.evvano.MusicMgr;
import com.unity3d.player.UnityPlayer;

/**
 * The game screen. Its content is UnityPlayer, a plain stand-in for the Unity player view from
 * stubs/; the ad layer attaches its ads to this activity.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        MusicMgr.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MusicMgr.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MusicMgr.onResume();
    }
}
