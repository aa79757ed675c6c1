/*
 * Checks that each Statistics call reaches the analytics SDK with the expected values, by reading
 * the analytics log tag. It covers sessions, account, charges and rewards, items, missions and
 * custom events. Ad and pay counters become events with fixed ids and one-key maps; for example,
 * onPayError(1, "timeout") becomes event RsgNative_Pay with pay_1=fail_timeout.
 */
package com.beldevia.bscs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.beldevia.natives.Statistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

/** Statistics' calls, as the TalkingData stand-in logs them. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * A plain activity, only created, supplies the context and the class name that the calls use.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    private static List<String> talkingData(Runnable calls) {
        // Clearing first makes the returned list hold only what the calls logged.
        ShadowLog.clear();
        calls.run();
        return AppLogs.messages("TalkingData");
    }

    @Test
    public void sessions() {
        // getLocalClassName gives the class name relative to the package, which is the form the
        // session calls log.
        String name = activity.getLocalClassName();
        assertEquals(List.of("onResume " + name, "onPause " + name), talkingData(() -> {
            Statistics.onResume(activity);
            Statistics.onPause(activity);
        }));
    }

    @Test
    public void anonymousAccountOnKeptDeviceId() {
        // The device id is made on first use and kept, so two reads must match.
        String id = Statistics.getTDDeviceId(activity);
        assertEquals(id, Statistics.getTDDeviceId(activity));
        // The account must be set on that device id and then typed anonymous, in this order.
        assertEquals(List.of("setAccount " + id, "setAccountType ANONYMOUS"), talkingData(() -> Statistics.onAccount(activity)));
    }

    @Test
    public void moneyAndItems() {
        assertEquals(List.of("onChargeRequest o1 gem-7 6.0 CNY 60.0 alipay", "onChargeSuccess o1", "onReward 5.0 login",
                "onPurchase sword 2 30.0", "onUse sword 1"), talkingData(() -> {
            // Amounts are logged as doubles, so 6 shows as 6.0 and 60 as 60.0.
            Statistics.onChargeRequest("o1", "gem-7", 6, "CNY", 60, "alipay");
            Statistics.onChargeSuccess("o1");
            Statistics.onReward(5, "login");
            Statistics.onPurchase("sword", 2, 30);
            Statistics.onUse("sword", 1);
        }));
    }

    @Test
    public void missions() {
        assertEquals(List.of("onBegin m1", "onCompleted m1", "onFailed m2 timeout"), talkingData(() -> {
            Statistics.onBegin("m1");
            Statistics.onCompleted("m1");
            Statistics.onFailed("m2", "timeout");
        }));
    }

    @Test
    public void eventsAndCounts() {
        assertEquals(List.of("onEvent boss {level=3}", "onEvent RsgNative_ad {ad_top=show}", "onEvent RsgNative_ad {ad_top=click}",
                "onEvent RsgNative_ad {ad_top=fail}", "onEvent RsgNative_Pay {pay_1=success}", "onEvent RsgNative_Pay {pay_1=cancel}",
                "onEvent RsgNative_Pay {pay_1=fail_timeout}"), talkingData(() -> {
            // Map values are logged in the map's toString form, such as {level=3}.
            Statistics.onEvent("boss", Map.of("level", 3));
            // Ad counters use event RsgNative_ad with the key ad_ plus the placement and the
            // action as the value, as in ad_top=show.
            Statistics.onAdShowCount("top");
            Statistics.onAdClickCount("top");
            Statistics.onAdFailCount("top");
            Statistics.onPaySuccess(1);
            Statistics.onPayCancel(1);
            Statistics.onPayError(1, "timeout");
        }));
    }
}
