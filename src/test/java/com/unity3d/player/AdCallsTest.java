/*
 * Robolectric tests that start the launcher activity and then make the game's static calls on the
 * ad classes. The ad loaders answer through StandIn.answer, which succeeds only while the shadow
 * connectivity manager reports a connected network, so setNetwork switches every later load
 * between success and failure. Results are read from the log: count matches Logger messages by
 * prefix, and rewards matches the reward message that the UnityPlayer class writes. Most calls are
 * followed by idle, because load answers are posted to the paused main looper, and idleFor moves
 * that looper's clock so the 50-second blocks pass without real waiting.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The app started from its manifest's launcher entry, then the game's calls. The ad classes keep
 * static state across tests: each test starts a new activity, which loads every ad again.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCallsTest {

    /**
     * Kept so that the failure tests can start a second activity from the same launcher intent.
     */
    private Intent launch;
    private UnityPlayerActivity activity;
    /**
     * The network active at setup, kept so that tests which switch it off can restore it.
     */
    private NetworkInfo network;

    @Before
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // setup takes the activity through creation until it is visible, so its containers are
        // attached; the idle after it runs the posted load answers.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();
        idle();
    }

    /** Lets the 50-second blocks end, so the next test's ads may show. */
    @After
    public void endBlocks() {
        // idleFor advances the paused main looper's clock, so no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
    }

    // Each call the game makes

    @Test
    public void startLaysOutContainersAndLoadsEveryAd() {
        // Confirms that the manifest's launcher entry is this activity, so setup started the real
        // entry point.
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
        assertSame(activity, UnityPlayerActivity.adActivity);
        assertSame(UnityPlayerActivity.logoContainer, ShowBanner.bannerView.getParent());
        assertEquals(View.INVISIBLE, ShowNativeAd.mContainer.getVisibility());
        assertEquals(View.INVISIBLE, ShowNativeAd2.mContainer.getVisibility());
        assertLogged("onBannerAdLoaded");
        assertLogged("insertLoaded不为空");
        assertLogged("onRewardVideoAdLoaded!=null");
        assertLogged("onTemplateAdLoaded");
    }

    @Test
    public void rewardVideoRewardsTheGameAndLoadsTheNext() {
        // Counting before and after the show proves that showing the video started another load.
        int loads = count("onRewardVideoAdLoaded!=null");
        AdManager.showRewardVido();
        idle();
        assertEquals(1, rewards());
        assertTrue(count("onRewardVideoAdLoaded!=null") > loads);
    }

    @Test
    public void interstitialShowsAndReloads() {
        int loads = count("insertLoaded不为空");
        AdManager.ShowInsertAd();
        idle();
        assertEquals(1, count("insert_onAdShown"));
        assertTrue(count("insertLoaded不为空") > loads);
    }

    @Test
    public void nativeRequestShowsTheInterstitial() {
        // There is no idle here, so the interstitial loaded at setup must be shown during the call
        // itself.
        AdManager.ShowNativeAd();
        assertEquals(1, count("insert_onAdShown"));
    }

    @Test
    public void bannerShowsAndHideLoadsTheNext() throws InterruptedException {
        ShowBanner.showAd();
        idle();
        assertEquals(View.VISIBLE, UnityPlayerActivity.logoContainer.getVisibility());
        assertEquals(1, ShowBanner.bannerView.getChildCount());

        int loads = count("onBannerAdLoaded");
        ShowBanner.hideAd();
        idle();
        assertEquals(0, ShowBanner.bannerView.getChildCount());
        // hideAd removes the shown banner and starts exactly one new load.
        assertEquals(loads + 1, count("onBannerAdLoaded"));

        // Two quick hides from the game's thread, while no new banner arrives, post two
        // destroys; the second must not crash.
        setNetwork(null);
        Thread game = new Thread(() -> {
            ShowBanner.hideAd();
            ShowBanner.hideAd();
        });
        game.start();
        // join makes sure both hides have been called before idle runs the work they posted.
        game.join();
        idle();
        // Only the two hides made with the network off can fail, because every earlier load in
        // this test had a network.
        assertEquals(2, count("onBannerAdLoadError"));
    }

    @Test
    public void nativeAdShowsAndHides() {
        ShowNativeAd.show();
        idle();
        assertEquals(View.VISIBLE, ShowNativeAd.mContainer.getVisibility());
        assertEquals(1, ShowNativeAd.mContainer.getChildCount());
        // There is no idle after hide, so hiding the first native ad takes effect during the call.
        ShowNativeAd.hide();
        assertEquals(View.INVISIBLE, ShowNativeAd.mContainer.getVisibility());
    }

    @Test
    public void secondNativeAdShowsAndHideLoadsTheNext() {
        ShowNativeAd2.show();
        idle();
        assertEquals(View.VISIBLE, ShowNativeAd2.mContainer.getVisibility());
        ShowNativeAd2.hide();
        idle();
        assertEquals(View.INVISIBLE, ShowNativeAd2.mContainer.getVisibility());
        // The ad shown keeps its view; only a newly loaded ad adds a second one.
        ShowNativeAd2.show();
        idle();
        assertEquals(2, ShowNativeAd2.mContainer.getChildCount());
    }

    // Failed loads, render failures, blocks and dismissals

    @Test
    public void videoAndInterstitialThatFailedToLoadAreNotShown() {
        // The new activity loads every ad again with no network, so the static ad classes end up
        // holding failed loads.
        setNetwork(null);
        Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup();
        idle();
        AdManager.showRewardVido();
        AdManager.ShowInsertAd();
        idle();
        assertLogged("reward_播放失败");
        assertLogged("insert_加载错误");
        assertEquals(0, rewards());
        assertEquals(0, count("insert_onAdShown"));
    }

    @Test
    public void nativeAdsThatFailedToLoadLoadAgainOnShow() throws ReflectiveOperationException {
        setNetwork(null);
        Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup();
        idle();
        // As in a new process, where these failed loads were the first.
        for (Class<?> slot : new Class<?>[] {ShowNativeAd.class, ShowNativeAd2.class}) {
            // Each native class keeps its ad in a private static MutableLiveData; setValue needs
            // the main thread, which here is the test thread.
            Field ad = slot.getDeclaredField("mAd");
            ad.setAccessible(true);
            ((MutableLiveData<?>) ad.get(null)).setValue(null);
        }
        setNetwork(network);
        // The first shows, made with the network back, only start loads; after idle, the second
        // shows display the loaded ads.
        ShowNativeAd.show();
        ShowNativeAd2.show();
        idle();
        ShowNativeAd.show();
        ShowNativeAd2.show();
        idle();
        assertEquals(View.VISIBLE, ShowNativeAd.mContainer.getVisibility());
        assertEquals(View.VISIBLE, ShowNativeAd2.mContainer.getVisibility());
    }

    @Test
    public void interstitialIsBlockedFor50SecondsAfterAClose() {
        AdManager.ShowInsertAd();
        idle();
        // At 49 seconds the block still holds, so no second onAdShown is logged; one more second
        // makes 50 and ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(49));
        AdManager.ShowInsertAd();
        assertEquals(1, count("insert_onAdShown"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AdManager.ShowInsertAd();
        assertEquals(2, count("insert_onAdShown"));
    }

    @Test
    public void nativeAdIsBlockedFor50SecondsAfterADismissal() {
        ShowNativeAd.show();
        idle();
        // In StandIn.placeholder a click on the ad view removes it and reports a dismissal, which
        // starts the block.
        ShowNativeAd.mContainer.getChildAt(0).performClick();
        ShowNativeAd.hide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(49));
        ShowNativeAd.show();
        idle();
        assertEquals(View.INVISIBLE, ShowNativeAd.mContainer.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShowNativeAd.show();
        idle();
        assertEquals(View.VISIBLE, ShowNativeAd.mContainer.getVisibility());
    }

    @Test
    public void secondNativeAdRenderFailureHidesItsContainer() {
        ShowNativeAd2.show();
        idle();
        ((ViewGroup) ShowNativeAd2.mContainer.getParent()).removeView(ShowNativeAd2.mContainer);
        ShowNativeAd2.show();
        idle();
        assertEquals(View.INVISIBLE, ShowNativeAd2.mContainer.getVisibility());
    }

    @Test
    public void bannerShowWithNoneLoadedHidesTheContainerAndLoadsOne() {
        // Hiding with no network removes the banner and the reload fails, so no banner is left
        // loaded.
        setNetwork(null);
        ShowBanner.hideAd();
        idle();
        setNetwork(network);
        // With no banner loaded, this show only hides the container and starts a load; the show
        // after idle displays it.
        ShowBanner.showAd();
        assertEquals(View.INVISIBLE, UnityPlayerActivity.logoContainer.getVisibility());
        assertEquals(0, ShowBanner.bannerView.getChildCount());

        idle();
        ShowBanner.showAd();
        assertEquals(View.VISIBLE, UnityPlayerActivity.logoContainer.getVisibility());
        assertEquals(1, ShowBanner.bannerView.getChildCount());
    }

    @Test
    public void dismissedBannerHidesTheContainerAndReloads() {
        ShowBanner.showAd();
        idle();
        int loads = count("onBannerAdLoaded");
        // The click dismisses the banner, which must hide the container and start exactly one
        // reload.
        ShowBanner.bannerView.getChildAt(0).performClick();
        idle();
        assertEquals(View.INVISIBLE, UnityPlayerActivity.logoContainer.getVisibility());
        assertEquals(0, ShowBanner.bannerView.getChildCount());
        assertEquals(loads + 1, count("onBannerAdLoaded"));
    }

    /**
     * Runs every task queued on the paused main looper, including posted load answers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setNetwork(NetworkInfo network) {
        // StandIn.answer reads this at each load, and a null network counts as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(network);
    }

    private static int rewards() {
        // The message reads StarkSDKController.RewardCallBack with an empty argument, since
        // UnitySendMessage is logged as object.method("message").
        return (int) ShadowLog.getLogsForTag("UnityPlayer").stream()
                .filter(log -> log.msg.contains("StarkSDKController.RewardCallBack(\"\")")).count();
    }

    private static int count(String message) {
        // Matches by prefix, so a message with text logged after it still counts.
        return (int) ShadowLog.getLogsForTag("Logger").stream()
                .filter(log -> log.msg.startsWith(message)).count();
    }

    private static void assertLogged(String message) {
        // The expected message doubles as the failure text.
        assertTrue(message, count(message) > 0);
    }
}
