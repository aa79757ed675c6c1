/*
 * Shared agent layer between the game and the platform SDK. initBase wires the Unity listener,
 * keeps the activity, loads the pay table once from an asset, and sets up AgentDebug,
 * GameInterface and account statistics. requestPay then picks a pay item, gives it an order id,
 * hands it to AgentDebug and records the charge. The activity, pay table, current item and
 * location sit in static fields, so AgentDebug, a subclass, reads the same values.
 */
package com.calretro.agent;

import android.app.Activity;

import com.beldevia.natives.MTPayData;
import com.beldevia.natives.Statistics;
import com.calretro.config.AssetReader;
import com.calretro.listener.NativeCallBack;
import com.calretro.listener.SendMessageToUnityListener;
import com.calretro.location.GetIPLocation;
import com.calretro.location.IpResultListener;
import com.calretro.location.LocationIPResult;
import com.calretro.log.LogUtils;
import com.calretro.utils.Utility;

import java.util.Map;

public class AgentBase {
    private static AgentBase mInstance;
    public static Activity mActivity;
    public static Map<Integer, MTPayData> mArrPayData;
    public static MTPayData mPayData;

    /**
     * Stay empty until getCityInfo's result callback fills them.
     */
    public static String mProvinceId = "";
    public static String mCity = "";

    public static AgentBase getInstance() {
        if (mInstance == null) {
            mInstance = new AgentBase();
        }
        return mInstance;
    }

    public static void onResume(Activity activity) {
        Statistics.onResume(activity);
    }

    public static void onStart(Activity activity) {

    }

    public static void onStop(Activity activity) {

    }

    public static void onPause(Activity activity) {
        Statistics.onPause(activity);
    }

    public static void onDestroy(Activity activity) {

    }

    public Activity getActivity() {
        return mActivity;
    }

    public void initBase(Activity activity, SendMessageToUnityListener unitySendMessageListener) {

        NativeCallBack.setSendMsgToUnityListener(unitySendMessageListener);

        // Writes the static field that initPayData reads next, so this assignment must come first.
        this.mActivity = activity;
        initPayData();

        //初始化4399平台
        AgentDebug.getInstance().init4399();
        // GameInterface keeps this activity for posting ad work to the UI thread.
        GameInterface.getInstance().init(activity);
        //统计
        Statistics.onAccount(activity);
    }

    public void getCityInfo() {
        GetIPLocation.getResult("", new IpResultListener() {
            @Override
            public void onResult(LocationIPResult locationIpResult) {
                mProvinceId = locationIpResult.getProvince_id();
                mCity = locationIpResult.getCity_name();
                LogUtils.e("mProvinceId=" + mProvinceId + ",mCity=" + mCity);
            }
        });
    }

    private void initPayData() {
        if (mArrPayData == null) {
            // Read only when the map is still null, so later initBase calls such as the one in
            // LogoActivity.startGame reuse it.
            String payJsonStr = AssetReader.getJson(mActivity.getBaseContext(), "metoodata.dat");
            LogUtils.e("payJsonStr:" + payJsonStr);
            mArrPayData = AssetReader.jsonToMap(payJsonStr);
        }
    }

    public void requestPay(int id) {
        // An id missing from the table leaves mPayData null, and the next line then throws.
        mPayData = mArrPayData.get(id);
        // The order id is written onto the shared map entry, so a later request for the same id
        // overwrites it; AgentDebug reads mPayData, which must be set before doSdkPay runs.
        String orderid = Utility.createMgParam(mActivity, mPayData.getGood_id());
        mPayData.setPay_order_id(orderid);
        LogUtils.e("mPayData = " + mPayData.toString());
        AgentDebug.getInstance().doSdkPay(mActivity);

        // The price is divided by 100 and routed through a String to keep the float's short
        // decimal form: price 10 gives 0.1f, then "0.1", then 0.1, whereas widening 0.1f directly
        // gives 0.10000000149011612.
        double currencyAmount = Double.parseDouble(String.valueOf((float) mPayData.getPrice() / 100));
        LogUtils.e("currencyAmount" + currencyAmount);
        //统计支付
        Statistics.onChargeRequest(mPayData.getPay_order_id(), mPayData.getGood_name() + "-" + mPayData.getGood_id(),
                currencyAmount, "CNY", mPayData.getVirtual_currency(), mPayData.getPay_type());
    }

    //返回按钮
    public void exitApp() {
        AgentDebug.getInstance().exitApp();
    }

    //防丢单
    public void RepairPay() {
        AgentDebug.getInstance().RepairPay();
    }
}
