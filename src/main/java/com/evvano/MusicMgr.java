/*
 * Static hub that ties background music, sound effects and an on-screen mute button to one
 * Activity. init stores the activity, starts both players and then builds the button, reading the
 * saved mute choice from SharedPreferences. A click flips mSoundOpen, saves it under "game_sound"
 * ("close" when muted, empty when on), and updates the button image and the background music on
 * the UI thread. init must run first, because the other methods use mContext and mSoundButton.
 */
package com.evvano;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valvoria.TowerDs.R;

public class MusicMgr {
    /**
     * Set by init; every UI-thread post and preference access goes through it.
     */
    private static Activity mContext;
    private static BkMuisc mBkMuisc = new BkMuisc();
    private static EfMuisc mEfMuisc = new EfMuisc();
    private static Button mSoundButton;
    /**
     * True means sound is on; init reloads it from preferences.
     */
    private static boolean mSoundOpen = true;

    public static void init(Activity context){
        mContext = context;
        mBkMuisc.init(context);
        mEfMuisc.init(context);
        initButton();
    }

    private static void saveData(Context context, String key, String value) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("tdsg_data",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // commit writes synchronously, and its boolean result is ignored; on an exception only
            // the in-memory flag reflects the change.
            editor.putString(key, value); editor.commit();
        } catch (Exception e) {}
    }

    private static String readData(Context context, String key) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("tdsg_data",
                    Context.MODE_PRIVATE);
            // A missing key, like any exception, yields "".
            if(preferences.contains(key)){
                return preferences.getString(key, "");
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    private static void updateButtonStatus(){
        // Posting to the UI thread lets callers on any thread change the button; the music follows
        // the same flag in the same runnable.
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                mSoundButton.setBackgroundResource(mSoundOpen ? R.drawable.sound_open : R.drawable.sound_close);
                if(mSoundOpen){
                    mBkMuisc.turnOnSound();
                } else {
                    mBkMuisc.turnOffSound();
                }
            }
        });
    }
    private static void initButton(){
        // Sound is on unless the key holds a non-empty string: "close" gives false, while "" or no
        // entry gives true.
        mSoundOpen = readData(mContext, "game_sound").isEmpty();
        try {
            // Detaches the button left by a previous init from its parent before a new one is
            // made.
            removeButton(mSoundButton);
            mSoundButton = createSoundButton();
            updateButtonStatus();
            mSoundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mSoundOpen) {
                        clickCloseButton();
                    } else {
                        clickOpenButton();
                    }
                }
            });
            // The button starts hidden, and enableSoundButton shows it.
            soundButtonVisible(false);
        } catch (Exception e){
            return;
        }
    }

    private static void clickOpenButton() {
        mSoundOpen = true;
        saveData(mContext, "game_sound", "");
        updateButtonStatus();
    }

    private static void clickCloseButton() {
        mSoundOpen = false;
        saveData(mContext, "game_sound", "close");
        updateButtonStatus();
    }

    private static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 36 dp at density 2.625 is
        // 94.5, plus 0.5 gives 95.
        return (int) (dpValue * scale + 0.5f);
    }

    private static void removeButton(Button btn){
        // Null on the first init; parentless if it was never attached.
        if(btn == null) return;
        if(btn.getParent() == null) return;

        ((ViewGroup)btn.getParent()).removeView(btn);
    }

    private static Button createSoundButton()
    {
        RelativeLayout t_LayoutBtn = new RelativeLayout(mContext);
        Button t_RetButton = new Button(mContext);
        try {
            // Square button of 36 dp, placed 100 dp below the top and 18 dp from the right edge.
            int t_Size = dp2px(mContext, 36);
            RelativeLayout.LayoutParams t_BtnParam = new RelativeLayout.LayoutParams(t_Size, t_Size);
            t_BtnParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            t_BtnParam.topMargin = dp2px(mContext, 100);
            t_BtnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            t_BtnParam.rightMargin = dp2px(mContext, 18);
            t_LayoutBtn.addView(t_RetButton, t_BtnParam);
            // addContentView lays a full-screen RelativeLayout over the activity's existing
            // content.
            mContext.addContentView(t_LayoutBtn, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception e){
            ///do nothing
        }

        // Returned even when layout failed, so the caller always gets a Button, perhaps not
        // attached.
        return t_RetButton;
    }

    public static void playEffect(String sound) {
        // Effects are gated here and again by EfMuisc's own flag, which this class never changes.
        if(!MusicMgr.isSoundOpen()) {
            return;
        }
        mEfMuisc.playSoundEffect(sound);
    }

    public static void enableSoundButton(){
        soundButtonVisible(true);
    }

    public static void disableSoundButton(){
        soundButtonVisible(false);
    }

    public static void soundButtonVisible(final boolean isVisible){
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                // GONE also takes the button out of layout, not just out of sight.
                mSoundButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static void onPause() {
        // Pauses whatever mSoundOpen is; onResume restarts the music only when sound is on.
        mBkMuisc.turnOffSound();
    }

    public static void onResume() {
        if(!MusicMgr.isSoundOpen()) {
            return;
        }
        mBkMuisc.turnOnSound();
    }

    public static boolean isSoundOpen() {
        return mSoundOpen;
    }
}
