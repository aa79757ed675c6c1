/*
 * Drives the game's calls into RsgSdk after a main activity has been set up and initialised, and
 * checks the lines logged under the Unity tag and the analytics tag. A payment finishes at once
 * with success and logs a charge request. The back key opens an exit dialog whose buttons answer
 * the game. A video ad reports start, completion and close, while repair pay and the other ads
 * send nothing.
 */
package com.beldevia.bscs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.beldevia.natives.RsgSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The game's calls into RsgSdk, and what reaches the UnityPlayer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Before
    public void gameStarts() {
        // Runs before each test, so every call has an initialised SDK bound to a fresh activity.
        RsgSdk.rsgSdkInit(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static String[] pay(int id) {
        RsgSdk.payMoney(id);
        // Every payment must answer the game synchronously, with its id and a true status.
        assertEquals("RsgSdkCallBack.onPayFinish({\"id\":" + id + ",\"status\":true})", AppLogs.last("Unity"));
        return AppLogs.last("TalkingData").split(" ");
    }

    @Test
    public void payReportsFinishAndChargeRequest() {
        String[] first = pay(1);
        // The second word is the order id, which changes on each call, so it is cut out before the
        // comparison.
        assertEquals("onChargeRequest 60钻石-1001 6.0 CNY 60.0 RsgNative", String.join(" ", first).replace(first[1] + " ", ""));
        // Order ids must differ between payments.
        assertNotEquals(first[1], pay(3)[1]);
    }

    private static String exitWith(int button) {
        RsgSdk.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // A dialog button's click is handled through the main looper, so the looper is run before
        // the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        return AppLogs.last("Unity");
    }

    @Test
    public void exitDialogAnswersTheGame() {
        assertEquals("RsgSdkCallBack.onExitCancel()", exitWith(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("RsgSdkCallBack.onExitOk()", exitWith(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void videoAdPlaysThroughToClose() {
        RsgSdk.showVideoAd(1);
        assertEquals(List.of("RsgSdkCallBack.onVideoAdPlayStart()", "RsgSdkCallBack.onVideoAdPlayComplete(true)",
                "RsgSdkCallBack.onVideoAdClose(success)"), AppLogs.messages("Unity"));
    }

    @Test
    public void repairPayInsertAndBannerAdsSendNothing() {
        RsgSdk.repairPay();
        RsgSdk.showInsertAd(1);
        RsgSdk.showBannerAd(1);
        // None of these calls may send anything to the game.
        assertEquals(List.of(), AppLogs.messages("Unity"));
    }
}
