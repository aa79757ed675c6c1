package com.beldevia.bscs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.beldevia.natives.RsgSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The game's calls into RsgSdk, and what reaches the UnityPlayer stand-in (tag "Unity"). */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Before
    public void gameStarts() {
        RsgSdk.rsgSdkInit(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static String[] pay(int id) {
        RsgSdk.payMoney(id);
        JsonObject answer = JsonParser.parseString(AppLogs.last("Unity").replaceFirst("^RsgSdkCallBack\\.onPayFinish\\((.*)\\)$", "$1")).getAsJsonObject();
        assertEquals(id, answer.get("id").getAsInt());
        assertTrue(answer.get("status").getAsBoolean());
        return AppLogs.last("TalkingData").split(" ");
    }

    @Test
    public void payReportsFinishAndChargeRequest() {
        String[] first = pay(1);
        String[] second = pay(2);
        assertEquals(List.of("onChargeRequest", "60钻石-1001", "6.0", "CNY", "60.0", "RsgNative"), List.of(first[0], first[2], first[3], first[4], first[5], first[6]));
        assertEquals(List.of("300钻石-1002", "30.0", "300.0"), List.of(second[2], second[3], second[5]));
        assertTrue(first[1].contains("1001") && second[1].contains("1002"));
        assertNotEquals(first[1], second[1]);
    }

    private static String exitWith(int button) {
        RsgSdk.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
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
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), AppLogs.messages("Unity"));
    }
}
