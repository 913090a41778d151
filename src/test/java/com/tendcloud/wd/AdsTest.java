/*
 * Robolectric tests that drive the wrapper from WdManager through a real launch, splash first and
 * then UWD. They check the callbacks a Recorder writes down, the ad views and dialogs, and the
 * daily show counts kept in the wd_share preferences. Each test starts from fresh singletons. A
 * wrapper fills its bean on a background thread, so shows that need it are retried until the setup
 * message stops. Released activities and finish() cover the failure paths.
 */
package com.tendcloud.wd;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tendcloud.wd.AppHost.Recorder;
import com.tendcloud.wd.base.Base;
import com.tendcloud.wd.util.WdUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<UWD> controller;
    private UWD uwd;
    private Base wd;
    private final Recorder r = new Recorder();

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        controller = AppHost.launch();
        uwd = controller.get();
        wd = WdManager.$();
    }

    /** Calls show until the wrapper's background setup has ended: calls before that fail and count nothing. */
    private void showWhenReady(Runnable show) throws InterruptedException {
        // 500 tries 10 ms apart give the background setup about five seconds.
        for (int tries = 0; tries < 500; tries++) {
            // Cleared each round so that only the last call's callbacks remain for expect.
            r.events.clear();
            show.run();
            // This message means the bean is not filled yet; such a call counts nothing, so
            // repeating it changes no count.
            if (!r.events.toString().contains("数据还未请求到")) {
                return;
            }
            Thread.sleep(10);
        }
        fail("the ad never got past its setup");
    }

    private void expect(String... events) {
        // The events must match exactly and in order; the list is then cleared so the next expect
        // sees only new events.
        assertEquals(Arrays.asList(events), r.events);
        r.events.clear();
    }

    private int shownToday(int param) {
        // The key is the day stamp, "_" and the param, so param 2 reads the day's "_2" entry; it
        // is 0 when nothing was shown.
        return uwd.getSharedPreferences("wd_share", Context.MODE_PRIVATE)
                .getInt(WdUtils.getCurrentDay() + "_" + param, 0);
    }

    /** Lets go of the activity that the wrapper holds weakly, as the system does after it is gone. */
    private void releaseActivity(String map, String adId) throws Exception {
        // Finds the wrapper in the named map by reflection and clears its WeakReference, so its
        // next show finds no activity.
        Object wrapper = ((Map<?, ?>) AppHost.field(wd, map)).get(adId);
        ((WeakReference<?>) AppHost.field(wrapper, "mActivity")).clear();
    }

    private static void close(Dialog dialog) {
        dialog.dismiss();
        // Lets queued main-thread work, such as the dismiss callback, run before the events are
        // checked.
        AppHost.idle();
    }

    /**
     * Clicks the first view the ad placed in the dialog's content.
     */
    private static void click(Dialog dialog) {
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    @Test
    public void bannerShowsOneAtATimeAndCloses() {
        wd.closeBanner();
        // Closing before any banner exists must only log; the last WdSDK log line is expected to
        // be that message.
        assertEquals("BannerWrapper 不存在或被回收了", ShadowLog.getLogsForTag("WdSDK").get(ShadowLog.getLogsForTag("WdSDK").size() - 1).msg);

        assertTrue(wd.showBanner(uwd, "b1", "open", 1, -1, r));
        ViewGroup decor = (ViewGroup) uwd.getWindow().getDecorView();
        // The banner container is expected as the decor view's last child.
        FrameLayout container = (FrameLayout) decor.getChildAt(decor.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // The width is 360 dp in pixels at the test density, and gravity 1 maps to top centre, as
        // in WdUtils.getGravity.
        assertEquals(WdUtils.dip2px(uwd, 360), params.width);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());

        // A second show reuses the single banner and must not add another view.
        assertTrue(wd.showBanner(uwd, "b1", "open", 1, -1, r));
        assertEquals(1, container.getChildCount());

        wd.closeBanner();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialShowsCountsAndStopsAtTheLimit() throws Exception {
        // Interstitial placement 2 with a daily limit of 1.
        showWhenReady(() -> wd.showInterstitial(uwd, "i1", "open", 2, 1, r));
        // Result code 1 means shown, and the count for param 2 becomes 1.
        expect("msg true 2 1", "show 2");
        assertEquals(1, shownToday(2));

        Object wrapper = ((Map<?, ?>) AppHost.field(wd, "mIMap")).get("i1");
        Object shownAd = AppHost.field(wrapper, "mInterstitialAd");
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog);
        close(dialog);
        expect("click true 2", "close");
        // A different ad object after close shows that the wrapper loaded a new one.
        assertNotSame(shownAd, AppHost.field(wrapper, "mInterstitialAd"));

        // The second show on the same day hits the limit of 1: result code 3, and the count stays
        // at 1.
        assertFalse(wd.showInterstitial(uwd, "i1", "open", 2, 1, r));
        expect("msg false 2 3");
        assertEquals(1, shownToday(2));

        // With the activity released, the show fails through the one-argument onAdFailed.
        releaseActivity("mIMap", "i1");
        assertFalse(wd.showInterstitial(uwd, "i1", "open", 2, 1, r));
        expect("failed activity对象为空，插屏广告展示失败");
    }

    @Test
    public void interstitialWithLimitMinusOneNeverStops() throws Exception {
        // Seeds 99 shows for today; with limit -1 the ad still shows and the count goes to 100.
        uwd.getSharedPreferences("wd_share", Context.MODE_PRIVATE).edit()
                .putInt(WdUtils.getCurrentDay() + "_5", 99).apply();

        showWhenReady(() -> wd.showInterstitial(uwd, "i5", "open", 5, -1, r));

        expect("msg true 5 1", "show 5");
        assertEquals(100, shownToday(5));
    }

    @Test
    public void freeInterstitialGrantsThreeTimesADayWithNoAd() {
        for (int i = 0; i < 3; i++) {
            // Limit -2 grants at once with onAdClick(true, 4) and no dialog, three times; the
            // fourth call gets result code 3.
            assertTrue(wd.showInterstitial(uwd, "i4", "open", 4, -2, r));
        }
        assertFalse(wd.showInterstitial(uwd, "i4", "open", 4, -2, r));

        expect("click true 4", "click true 4", "click true 4", "msg false 4 3");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyInterstitialShowsGrantsAndReportsFailures() throws Exception {
        showWhenReady(() -> wd.showOnlyInterstitial(uwd, "o1", "open", 6, 2, r));
        expect("msg true 6 1", "show 6");
        close(ShadowDialog.getLatestDialog());
        expect("close 6");

        // An only-interstitial with limit -2 grants at once, so no showWhenReady is needed.
        assertTrue(wd.showOnlyInterstitial(uwd, "o2", "open", 7, -2, r));
        expect("click true 7");

        // After finish, the cached wrapper for o1 fails through the two-argument onAdFailed with
        // param 6.
        uwd.finish();
        wd.showOnlyInterstitial(uwd, "o1", "open", 6, 2, r);
        expect("failed 6 activity is finishing");

        releaseActivity("mOMap", "o1");
        assertFalse(wd.showOnlyInterstitial(uwd, "o1", "open", 6, 2, r));
        expect("failed 6 activity对象为空，插屏广告展示失败");
    }

    @Test
    public void rewardPreloadsShowsWhenReadyAndStopsAtTheLimit() throws Exception {
        // The first reward show only starts loading: result code 2 means not ready, and nothing is
        // counted.
        showWhenReady(() -> wd.showReward(uwd, "r1", "open", 3, 1, r));
        expect("msg false 3 2");
        assertEquals(0, shownToday(3));

        // Lets the load finish on the main looper; onAdReady must then have arrived.
        AppHost.idle();
        assertTrue(r.events.contains("ready"));
        r.events.clear();
        // The test expects false here even though the callbacks report a show.
        assertFalse(wd.showReward(uwd, "r1", "open", 3, 1, r));
        expect("msg true 3 1", "show 3");
        assertEquals(1, shownToday(3));

        close(ShadowDialog.getLatestDialog());
        // Closing a reward grants it, closes, and loads the next ad, which reports ready again.
        expect("click true 3", "close", "ready");

        // The limit of 1 is reached, so the result code is 3.
        wd.showReward(uwd, "r1", "open", 3, 1, r);
        expect("msg false 3 3");

        assertTrue(wd.showReward(uwd, "r2", "open", 8, -2, r));
        expect("click true 8");

        releaseActivity("mRMap", "r1");
        assertFalse(wd.showReward(uwd, "r1", "open", 3, 1, r));
        expect("failed activity对象为空，激励广告展示失败");
    }

    @Test
    public void destroyingUwdDestroysEveryAdAndEmptiesTheMaps() throws Exception {
        // One ad of each kind with free limits, so none waits for setup; banner gravity 0 puts the
        // banner at the bottom.
        wd.showBanner(uwd, "b1", "open", 0, -1, r);
        wd.showInterstitial(uwd, "i1", "open", 2, -2, r);
        wd.showOnlyInterstitial(uwd, "o1", "open", 6, -2, r);
        wd.showReward(uwd, "r1", "open", 3, -2, r);
        ViewGroup decor = (ViewGroup) uwd.getWindow().getDecorView();
        FrameLayout container = (FrameLayout) decor.getChildAt(decor.getChildCount() - 1);
        Object reward = ((Map<?, ?>) AppHost.field(wd, "mRMap")).get("r1");

        // Drives UWD through its lifecycle to destroy, which reaches the wrapper through
        // UWD.onDestroy.
        controller.pause().resume().pause().stop().destroy();

        // Expects the banner view removed, the reward ad released and all four maps empty.
        assertEquals(0, container.getChildCount());
        assertNull(AppHost.field(reward, "mRewardVideo"));
        for (String map : new String[]{"mBMap", "mIMap", "mOMap", "mRMap"}) {
            assertTrue(map, ((Map<?, ?>) AppHost.field(wd, map)).isEmpty());
        }
    }
}
