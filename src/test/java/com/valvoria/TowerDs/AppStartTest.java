/*
 * Drives the launcher activity under Robolectric and checks the first-run flow. The privacy dialog
 * holds back any start until it is answered. Accepting finishes the splash and starts
 * UnityPlayerActivity, whose setup leaves HeroSdk.activity pointing at it and plays looping music.
 * Declining finishes the splash without starting anything. An accepted choice carries over to a
 * later launch in the same test, but a decline does not, so the next launch asks again.
 */
package com.valvoria.TowerDs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.misaza.sdk.HeroSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app as Android starts it: the launcher asks for the privacy terms once, then opens the game
 * screen, which plays the music and hosts the ads. `mvn test -Dtest=AppStartTest` is the start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Builds the activity from the same MAIN/LAUNCHER intent the home screen sends and runs
     * setup(), which takes it through create, start and resume, so any dialog those steps show
     * already exists on return.
     */
    private PiggyLoginActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.valvoria.TowerDs", PiggyLoginActivity.class.getName());
        return Robolectric.buildActivity(PiggyLoginActivity.class, main).setup().get();
    }

    @Test
    public void launcherAsksPrivacyOnceThenOpensTheGameScreen() {
        PiggyLoginActivity splash = launch();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(privacy.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Idling the main looper runs whatever the click posted before the test reads the started
        // activity.
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameScreen.idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The game screen gets the exact intent the splash sent, so any extras it carries reach
        // the activity.
        UnityPlayerActivity game = GameScreen.start(next).get();
        assertSame(game, HeroSdk.activity);
        assertTrue(GameScreen.music.isPlaying());
        assertTrue(GameScreen.music.isLooping());

        // The accepted terms are kept: a later start goes straight on.
        ShadowAlertDialog.reset();
        // The dialog shadow was reset just above, so a null latest dialog proves this second
        // launch showed none, rather than finding the first launch's dialog.
        PiggyLoginActivity again = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningThePrivacyTermsClosesTheApp() {
        PiggyLoginActivity splash = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the posted work of the decline before checking that the splash finishes with no
        // activity started.
        GameScreen.idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A decline is not stored: the next launch in the same test asks again, and the splash
        // stays open waiting for the answer.
        PiggyLoginActivity again = launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(again.isFinishing());
    }
}
