/*
 * Static wrappers over the TalkingData game analytics SDK for lifecycle, account, virtual
 * currency, items, missions and custom events. Most calls log their arguments through LogUtils.e
 * before forwarding them. The ad and pay helpers at the end each build a one-entry map and send it
 * through onEvent under a shared event id.
 */
package com.beldevia.natives;

import android.app.Activity;

import com.calretro.log.LogUtils;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class Statistics {

    /**
     * Paired with onPause below; AgentBase forwards its own static onResume and onPause here.
     */
    public static void onResume(Activity activity) {
        TalkingDataGA.onResume(activity);
    }

    public static void onPause(Activity activity) {
        TalkingDataGA.onPause(activity);
    }

    //统计账号
    public static void onAccount(Activity activity) {
        // The TalkingData device id doubles as the account id and is marked anonymous, so one
        // device counts as one account.
        TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(activity));
        account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }

    //统计ID
    public static String getTDDeviceId(Activity activity) {
        return TalkingDataGA.getDeviceId(activity);
    }

    //订单号:支付时,必填
    //充值Id
    //充值【人民币】金额
    //货币类型:CNY
    //现金购买多少的游戏币
    //支付方式
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
                                       String currencyType, double virtualCurrencyAmount, String paymentType) {
        // AgentBase.requestPay calls this with the new order id, a name-id pair as iapId and the
        // price divided by 100.
        TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }

    //支付成功
    public static void onChargeSuccess(String orderId) {
        LogUtils.e("onChargeSuccess:orderId=" + orderId);
        // AgentDebug's success path passes the order id that requestPay stored, tying this to the
        // earlier charge request.
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

    //使用虚拟币赠送
    public static void onReward(double virtualCurrencyAmount, String reason) {
        LogUtils.e("onReward:virtualCurrencyAmount=" + virtualCurrencyAmount + ";reason=" + reason);
        TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
    }

    //使用虚拟币购买道具
    //道具名字必须填一致
    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        LogUtils.e("onPurchase:item=" + item + ";itemNumber=" + itemNumber + ";priceInVirtualCurrency=" + priceInVirtualCurrency);
        TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
    }

    //使用道具
    //道具名字必须填一致
    public static void onUse(String item, int itemNumber) {
        LogUtils.e("onUse:item=" + item + ";itemNumber=" + itemNumber);
        TDGAItem.onUse(item, itemNumber);
    }

    //任务开始
    public static void onBegin(String missionId) {
        LogUtils.e("onBegin:missionId=" + missionId);
        TDGAMission.onBegin(missionId);
    }

    //任务完成
    public static void onCompleted(String missionId) {
        LogUtils.e("onCompleted:missionId=" + missionId);
        TDGAMission.onCompleted(missionId);
    }

    //任务失败
    public static void onFailed(String missionId, String cause) {
        LogUtils.e("onFailed:missionId=" + missionId + ";cause=" + cause);
        TDGAMission.onFailed(missionId, cause);
    }


    //事件统计
    public static void onEvent(String eventId, Map<String, Object> eventData) {
        // eventData.toString() throws on a null map before anything is reported, so callers must
        // pass a map.
        LogUtils.e("onEvent:eventId=" + eventId + ";eventData=" + eventData.toString());
        TalkingDataGA.onEvent(eventId, eventData);
    }

    public static void onAdShowCount(String name) {

        // For name "video" this sends event RsgNative_ad with {"ad_video":"show"}; the click and
        // fail helpers differ only in the value.
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("ad_" + name, "show");
        onEvent("RsgNative_ad", eventData);
    }

    public static void onAdClickCount(String name) {

        Map<String, Object> eventData = new HashMap<>();
        eventData.put("ad_" + name, "click");
        onEvent("RsgNative_ad", eventData);
    }

    public static void onAdFailCount(String name) {

        Map<String, Object> eventData = new HashMap<>();
        eventData.put("ad_" + name, "fail");
        onEvent("RsgNative_ad", eventData);
    }

    public static void onPaySuccess(int name) {

        // The pay id is appended as text: id 3 gives {"pay_3":"success"} under RsgNative_Pay.
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("pay_" + name, "success");
        onEvent("RsgNative_Pay", eventData);
    }

    public static void onPayCancel(int name) {

        Map<String, Object> eventData = new HashMap<>();
        eventData.put("pay_" + name, "cancel");
        onEvent("RsgNative_Pay", eventData);
    }

    public static void onPayError(int name, String error) {

        Map<String, Object> eventData = new HashMap<>();
        // The error text goes into the value: onPayError(3, "timeout") sends
        // {"pay_3":"fail_timeout"}, and a null error gives "fail_null".
        eventData.put("pay_" + name, "fail_" + error);
        onEvent("RsgNative_Pay", eventData);
    }

}
