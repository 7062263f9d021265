/*
 * Robolectric tests that drive HeroAdsApi as the game does: register units, start the game screen,
 * then show, click and hide, and inspect the ad views found under the game screen's decor view.
 * StandInAd.failLoads makes vivo loads fail while it is set. Tests switch it on before the screen
 * starts so units stay unloaded, and off again so later loads succeed. Game counts the listener
 * callbacks.
 */
package com.misaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.misaza.api.HeroAdsApi;
import com.misaza.api.IHeroAdsListener;
import com.misaza.platIml.HeroAdBase;
import com.misaza.platIml.vivo.VivoAdStub;
import com.misaza.platIml.vivo.VivoBannerAd;
import com.misaza.platIml.vivo.VivoBannerLayout;
import com.misaza.platIml.vivo.VivoFloatIconAd;
import com.misaza.platIml.vivo.VivoFullscreenAd;
import com.misaza.platIml.vivo.VivoInlineAd;
import com.misaza.sdk.AdShowRequest;
import com.misaza.sdk.HeroSdk;
import com.valvoria.TowerDs.GameScreen;
import com.vivo.mobilead.unified.base.StandInAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The game's ad calls on the game screen that the app starts; the vivo SDK is the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Counts closes and failures so tests can assert exact callback numbers.
     */
    static class Game implements IHeroAdsListener {
        int closed, failed;

        public void onAdClosed() { closed++; }

        public void onAdShowFailed() { failed++; }
    }

    private final Game game = new Game();

    @After
    public void loadsAnswer() {
        StandInAd.failLoads = false;
    }

    /**
     * A request with an anchor, so position decides top (1) or bottom (0).
     */
    private static AdShowRequest at(int position) {
        AdShowRequest request = new AdShowRequest();
        request.anchor = "game";
        request.layout.position = position;
        return request;
    }

    private static List<View> ads() {
        // Runs pending main-thread work first, so the list reflects finished loads and shows.
        GameScreen.idle();
        return GameScreen.ads(HeroSdk.activity.getWindow().getDecorView());
    }

    /**
     * Clicks the child whose text equals control ("Ad" or "X"); every child must be a TextView, or
     * the cast fails.
     */
    private static void click(View ad, String control) {
        ViewGroup frame = (ViewGroup) ad;
        for (int i = 0; i < frame.getChildCount(); i++)
            if (control.contentEquals(((TextView) frame.getChildAt(i)).getText()))
                frame.getChildAt(i).performClick();
        GameScreen.idle();
    }

    private static int dp(int dp) {
        // Math.round agrees with HeroUtils.dpToPx's add-half-and-truncate for positive values: 25
        // dp at density 1.5 gives 38 either way.
        return Math.round(dp * HeroSdk.activity.getResources().getDisplayMetrics().density);
    }

    @Test
    public void everyRegisteredUnitLoadsOnTheGameScreenAndAnEmptyPlacementIsRefused() {
        // An empty placement makes createListener return false, so the unit is dropped when the
        // screen starts and its show is refused.
        HeroAdsApi.registerAd("empty", new VivoAdStub(), "", "{}");
        GameScreen.start();
        assertFalse(HeroAdsApi.show("empty", at(1), game));
        // The seven types are expected to be registered when the game screen starts; each one
        // accepts the show, and none reports a failure.
        for (String type : new String[]{"banner", "float_icon", "fullscreen", "inline", "retry", "banner_layout", "stub"})
            assertTrue(type, HeroAdsApi.show(type, at(0), game));
        // At least one view per shown unit.
        assertTrue(ads().size() >= 7);
        assertEquals(0, game.failed);
    }

    @Test
    public void bannerIsPlacedByItsOptionsAndClickCloseAndHideRemoveIt() {
        VivoBannerAd banner = new VivoBannerAd();
        // Full options; the checks below expect the margins from x and y and the size from w and
        // h, all in dp.
        HeroAdsApi.registerAd("banner", banner, "B", "{\"refresh\":10,\"w\":300,\"h\":60,\"x\":5,\"y\":8}");
        GameScreen.start();
        // The refresh interval is expected to be 30 seconds even though these options give 10.
        assertEquals(30, banner.bannerAd.getAdParams().getRefreshIntervalSeconds());

        assertTrue(HeroAdsApi.show("banner", at(1), game));
        View ad = ads().get(0);
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) banner.container.getLayoutParams();
        // Position 1 with an anchor puts the banner at the top, centred across.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, place.gravity);
        assertEquals(dp(8), place.topMargin);
        assertEquals(dp(5), place.leftMargin);
        assertEquals(dp(300), ad.getLayoutParams().width);
        assertEquals(dp(60), ad.getLayoutParams().height);

        // Kept to show that a click builds a new banner object.
        Object first = banner.bannerAd;
        click(ad, "Ad");
        assertTrue(ads().isEmpty());
        assertNotSame(first, banner.bannerAd);

        HeroAdsApi.show("banner", at(1), game);
        // Closing with X removes the banner as well.
        click(ads().get(0), "X");
        assertTrue(ads().isEmpty());

        HeroAdsApi.show("banner", at(1), game);
        assertEquals(1, ads().size());
        // hideBanner removes the shown banner without a click.
        HeroAdsApi.hideBanner("banner");
        assertTrue(ads().isEmpty());
    }

    @Test
    public void bannerWithoutOptionsSpansThePhoneAtTheBottomAndATabletAtItsLongerSideOver2point4() {
        VivoBannerAd banner = new VivoBannerAd();
        HeroAdsApi.registerAd("banner", banner, "B", "{}");
        GameScreen.start();
        // Without w, h, x and y the banner sits at the bottom, as wide as the screen and
        // wrap-content high.
        HeroAdsApi.show("banner", at(0), game);
        View ad = ads().get(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.container.getLayoutParams()).gravity);
        assertEquals(HeroSdk.activity.getResources().getDisplayMetrics().widthPixels, ad.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, ad.getLayoutParams().height);

        HeroAdsApi.hideBanner("banner");
        // xlarge makes the screen a tablet, so the width becomes the longer side over 2.4,
        // truncated: 1280 by 800 gives 533.
        RuntimeEnvironment.setQualifiers("xlarge");
        HeroAdsApi.show("banner", at(0), game);
        android.util.DisplayMetrics dm = HeroSdk.activity.getResources().getDisplayMetrics();
        assertEquals((int) (Math.max(dm.widthPixels, dm.heightPixels) / 2.4), ads().get(0).getLayoutParams().width);
    }

    @Test
    public void floatIconLoadsANewOneAfterAClickOrAClose() {
        VivoFloatIconAd icon = new VivoFloatIconAd();
        HeroAdsApi.registerAd("float_icon", icon, "F", "{}");
        GameScreen.start();
        // Both controls run in turn; after each one the icon is gone, a new icon object exists and
        // it is loaded again.
        for (String control : new String[]{"Ad", "X"}) {
            assertTrue(HeroAdsApi.show("float_icon", at(0), game));
            Object shown = icon.floatIconAd;
            click(ads().get(0), control);
            assertTrue(ads().isEmpty());
            assertNotSame(shown, icon.floatIconAd);
            assertTrue(icon.loaded);
        }
    }

    @Test
    public void interstitialsShowWhenTheirPendingLoadIsReadyLoadTheNextAndReportTheirClose() {
        VivoFullscreenAd fullscreen = new VivoFullscreenAd();
        VivoInlineAd inline = new VivoInlineAd();
        HeroAdsApi.registerAd("fullscreen", fullscreen, "V", "{}");
        HeroAdsApi.registerAd("inline", inline, "I", "{}");
        // The initial loads fail, so the units have nothing ready when the game first shows them;
        // loads succeed from here on.
        StandInAd.failLoads = true;
        GameScreen.start();
        StandInAd.failLoads = false;
        for (HeroAdBase unit : new HeroAdBase[]{fullscreen, inline}) {
            String type = unit == inline ? "inline" : "fullscreen";
            Game listener = new Game();
            assertTrue(HeroAdsApi.show(type, at(0), listener));
            // The second show is refused while the first one is still pending.
            assertFalse(HeroAdsApi.show(type, at(0), listener));
            List<View> shown = ads();
            assertEquals(1, shown.size());
            // Interstitial views fill the width.
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, shown.get(0).getLayoutParams().width);
            // After the show the unit is expected to be loaded again, ready for the next show.
            assertTrue(unit.loaded);
            click(shown.get(0), "X");
            // Closing with X reaches the listener of that show exactly once.
            assertEquals(1, listener.closed);
            assertTrue(ads().isEmpty());
        }
    }

    @Test
    public void aFailedLoadWithAShowPendingReportsTheFailureAndLoadsAgainLater() {
        VivoBannerAd banner = new VivoBannerAd();
        HeroAdsApi.registerAd("banner", banner, "B", "{}");
        StandInAd.failLoads = true;
        GameScreen.start();
        // With nothing loaded, the show reports onAdShowFailed once, places nothing and clears
        // showRequested, so another show would be accepted.
        assertTrue(HeroAdsApi.show("banner", at(0), game));
        assertTrue(ads().isEmpty());
        assertEquals(1, game.failed);
        assertFalse(banner.showRequested);

        StandInAd.failLoads = false;
        // Advances the main looper by exactly RELOAD_DELAY_MS, so the delayed reload runs and,
        // with loads now succeeding, the banner ends up loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HeroAdBase.RELOAD_DELAY_MS));
        assertTrue(banner.loaded);
    }

    @Test
    public void retryAdReportsItsCloseFiveSecondsAfterAFailedShow() throws Exception {
        StandInAd.failLoads = true;
        GameScreen.start();
        // The retry unit is not registered in this test, so the one present when the game screen
        // starts is used; nothing loads, and the show fails at once.
        assertTrue(HeroAdsApi.show("retry", at(0), game));
        assertEquals(1, game.failed);
        // Still refused after the failure, until its close is reported.
        assertFalse(HeroAdsApi.show("retry", at(0), game));
        // Real sleeps: no close after 4 s and one after 5.5 s, so the close lands in between; the
        // show is accepted again afterwards.
        Thread.sleep(4000);
        GameScreen.idle();
        assertEquals(0, game.closed);
        Thread.sleep(1500);
        GameScreen.idle();
        assertEquals(1, game.closed);
        assertTrue(HeroAdsApi.show("retry", at(0), game));
    }

    @Test
    public void bannerLayoutReloadsWhenNothingIsReadyScalesToItsHeightAndReloadsOnClose() {
        VivoBannerLayout layout = new VivoBannerLayout();
        HeroAdsApi.registerAd("banner_layout", layout, "L", "{\"h\":25}");
        // With loads failing, the first show reports a failure; once loads succeed, idling alone
        // is expected to leave the unit loaded, without waiting for the reload delay.
        StandInAd.failLoads = true;
        GameScreen.start();
        assertTrue(HeroAdsApi.show("banner_layout", at(1), game));
        assertEquals(1, game.failed);
        StandInAd.failLoads = false;
        GameScreen.idle();
        assertTrue(layout.loaded);

        assertTrue(HeroAdsApi.show("banner_layout", at(1), game));
        View ad = ads().get(0);
        // Idling for 100 ms lets layout and the height scaling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The ad measures 50 dp high against an h of 25, so the expected scale is 25/50 = 0.5 and
        // the expected yOffset is minus a quarter of the height, within one pixel.
        assertEquals(dp(50), ad.getHeight());
        assertEquals(0.5f, layout.container.getScaleY(), 0.01f);
        assertEquals(-dp(50) / 4, layout.yOffset, 1);

        // Closing with X removes the ad, leaves the unit loaded and sends no onAdClosed to the
        // game.
        click(ad, "X");
        assertTrue(ads().isEmpty());
        assertTrue(layout.loaded);
        assertEquals(0, game.closed);
    }

    @Test
    public void stubShowsThroughTheBaseAloneAndReportsItsClose() {
        GameScreen.start();
        // No anchor, so the stub's container is centred.
        assertTrue(HeroAdsApi.show("stub", new AdShowRequest(), game));
        View ad = ads().get(0);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) ((View) ad.getParent()).getLayoutParams()).gravity);
        // X reaches onAdClosed once.
        click(ad, "X");
        assertEquals(1, game.closed);
    }
}
