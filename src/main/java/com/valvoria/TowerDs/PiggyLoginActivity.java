/*
 * Splash activity that passes onCreate straight to HeroAdsSplashActivity and adds nothing.
 */
package com.valvoria.TowerDs;

import android.os.Bundle;

import com.misaza.api.HeroAdsSplashActivity;

public class PiggyLoginActivity extends HeroAdsSplashActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
