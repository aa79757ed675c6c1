/*
 * Static entry points for the game side. rsgSdkInit stores the activity and signals that Unity is
 * ready. The other calls forward payment, back-button, order-repair, gift-code and ad requests to
 * AgentBase and GameInterface.
 */
package com.beldevia.natives;

import android.app.Activity;

import com.calretro.agent.AgentBase;
import com.calretro.agent.GameInterface;
import com.calretro.listener.NativeCallBack;

public class RsgSdk {
    private static Activity mActivity;

    //SDK初始化
    public static void rsgSdkInit(Object obj) {
        // Must run before onBackPressed, repairPay or onRewardCode, which post to this activity;
        // the argument has to be an Activity or the cast throws.
        mActivity = (Activity) obj;
        NativeCallBack.unityInitSuccess();
    }

    public static void payMoney(final int payId) {
        doPayNormal(payId);
    }

    private static void doPayNormal(int payId) {
        AgentBase.getInstance().requestPay(payId);
    }

    //返回按钮
    public static void onBackPressed() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgentBase.getInstance().exitApp();
            }
        });
    }

    //修复支付/防丢单
    public static void repairPay() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgentBase.getInstance().RepairPay();
            }
        });
    }

    //礼包码兑换
    public static void onRewardCode(final String uid, final String data) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameInterface.getInstance().checkGiftCode(mActivity, uid, data);
            }
        });
    }

    /**
     * Ad calls are not posted to the UI thread here, because GameInterface does that itself.
     */
    public static void showInsertAd(int type) {
        GameInterface.getInstance().showInsertAd(type);
    }

    public static void showVideoAd(int type) {
        GameInterface.getInstance().showVideoAd(type);
    }

    public static void showBannerAd(int type) {
        GameInterface.getInstance().showBannerAd(type);
    }
}
