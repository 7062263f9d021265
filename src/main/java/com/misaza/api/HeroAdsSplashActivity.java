/*
 * Reads the stored acceptance from the "hero_ads" preferences. It shows the dialog only when
 * privacySupport is on and no acceptance is stored yet, and on acceptance it stores the choice
 * before starting the game.
 */
package com.misaza.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Launcher: opens the game value's customActivity and ends itself. With privacySupport, the first
 * start asks the player to accept the privacy terms; declining closes the app.
 */
public class HeroAdsSplashActivity extends Activity {
    private static final String KEY_PRIVACY = "privacy_accepted";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences preferences = getSharedPreferences("hero_ads", MODE_PRIVATE);
        // Short-circuits, so with privacySupport off the preference is never read.
        if (!HeroAdsApi.gameValue.privacySupport || preferences.getBoolean(KEY_PRIVACY, false)) {
            startGame();
            return;
        }
        // Not cancelable, so back or an outside tap cannot dismiss it without a choice; declining
        // finishes without storing anything, so the next start asks again.
        new AlertDialog.Builder(this)
                .setTitle("Privacy")
                .setMessage("Please read and accept the privacy terms to play.")
                .setCancelable(false)
                .setPositiveButton("Accept", (dialog, which) -> {
                    // Stored before the game opens so later starts skip the dialog; commit writes
                    // synchronously.
                    preferences.edit().putBoolean(KEY_PRIVACY, true).commit();
                    startGame();
                })
                .setNegativeButton("Decline", (dialog, which) -> finish())
                .show();
    }

    private void startGame() {
        startActivity(new Intent(this, HeroAdsApi.gameValue.customActivity));
        // Finishing the splash keeps back from the game screen from returning to it.
        finish();
    }
}
