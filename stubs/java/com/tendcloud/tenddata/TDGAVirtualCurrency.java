// Stand-in for TalkingData's game analytics SDK: charges and rewards, logged with tag "TalkingData".
package com.tendcloud.tenddata;

/**
 * Unlike the real SDK, which reports to TalkingData, nothing here leaves the device.
 */
public class TDGAVirtualCurrency {

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
                                       String currencyType, double virtualCurrencyAmount, String paymentType) {
        TalkingDataGA.log("onChargeRequest", orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        TalkingDataGA.log("onChargeSuccess", orderId);
    }

    public static void onReward(double virtualCurrencyAmount, String reason) {
        TalkingDataGA.log("onReward", virtualCurrencyAmount, reason);
    }
}
