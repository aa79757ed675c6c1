/*
 * Debug version of the platform agent: payments report success at once without contacting a
 * payment service, the exit prompt is a local dialog, and order repair does nothing. It extends
 * AgentBase to read the activity and current pay item that initBase and requestPay store in shared
 * statics, but keeps a singleton of its own.
 */
package com.calretro.agent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.beldevia.natives.Statistics;
import com.calretro.config.PayConfig;
import com.calretro.listener.NativeCallBack;
import com.calretro.log.LogUtils;
import com.calretro.utils.GsonHelper;

import java.util.HashMap;
import java.util.Map;

public class AgentDebug extends AgentBase {
    private static AgentDebug mInstance;

    public static AgentDebug getInstance() {
        if (mInstance == null) {
            mInstance = new AgentDebug();
        }
        return mInstance;
    }

    public void init4399() {
    }

    public void doSdkPay(Activity activity) {
        // Sends {"id": pay id, "status": true} straight back without using the activity argument;
        // mPayData must already hold the item chosen by requestPay.
        Map<String, Object> dict = new HashMap<String, Object>();
        dict.put("id", mPayData.getId());
        dict.put("status", true);
        NativeCallBack.onPayFinish(GsonHelper.toJsonString(dict));
    }

    public void exitApp() {
        // The dialog is built on the UI thread; each button only reports the choice back, and
        // neither closes the app here.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
                dialog.setMessage("退出游戏");
                dialog.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                NativeCallBack.onExitCancel();
                            }
                        });
                dialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                NativeCallBack.onExitOk();
                            }
                        });
                dialog.show();
            }
        });
    }

    /**
     * Builds the same JSON shape doSdkPay sends. Success sets status true and records both the
     * charge success, by order id, and a pay event. Cancel and any other state set status false,
     * and the failure branch also records the error text.
     */
    private void onPayFinish(PayConfig.PAY_STATE status, String error) {
        Map<String, Object> dict = new HashMap<String, Object>();
        dict.put("id", mPayData.getId());
        switch (status) {
            case PAY_SUCCESS:
                dict.put("status", true);
                //支付成功
                Statistics.onChargeSuccess(mPayData.getPay_order_id());
                Statistics.onPaySuccess(mPayData.getId());
                break;
            case PAY_CANCEL:
                //支付取消
                dict.put("status", false);
                Statistics.onPayCancel(mPayData.getId());
                break;
            default:
                //支付失败
                dict.put("status", false);
                Statistics.onPayError(mPayData.getId(), error);
                break;
        }
        NativeCallBack.onPayFinish(GsonHelper.toJsonString(dict));
    }

    /**
     * The id here is the string passed in, not mPayData's, and the JSON is logged before being
     * sent.
     */
    private void onRepairPayFinish(String payId) {
        Map<String, Object> dict = new HashMap<String, Object>();
        dict.put("id", payId);
        LogUtils.e(GsonHelper.toJsonString(dict));
        NativeCallBack.onRepairPayFinish(GsonHelper.toJsonString(dict));
    }

    //手动补发
    public void RepairPay() {

    }
}
