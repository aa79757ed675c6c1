/*
 * Static relay from native code to the game. Each event method sends a fixed method name and its
 * payload to one Unity object through a listener, while unityInitSuccess calls the listener
 * directly. setSendMsgToUnityListener must run before any event, since every method uses the
 * listener without a null check.
 */
package com.calretro.listener;

public class NativeCallBack {
    //接收回调的Unity物体
    private static final String UNITY_OBJECT = "RsgSdkCallBack";
    private static SendMessageToUnityListener mListener;

    public static void setSendMsgToUnityListener(SendMessageToUnityListener listener) {
        mListener = listener;
    }

    private static void send(String methodName, String jsonValue) {
        mListener.sendMessageToUnity(UNITY_OBJECT, methodName, jsonValue);
    }

    public static void unityInitSuccess() {
        mListener.unityInitSuccess();
    }

    public static void onPayFinish(String json) {
        send("onPayFinish", json);
    }

    public static void onRepairPayFinish(String json) {
        send("onRepairPayFinish", json);
    }

    public static void onRewardCodeBack(String json) {
        send("onRewardCodeBack", json);
    }

    public static void onVideoAdPlayStart() {
        // Events that carry no data send an empty string as the payload.
        send("onVideoAdPlayStart", "");
    }

    public static void onVideoAdPlayComplete(String result) {
        send("onVideoAdPlayComplete", result);
    }

    public static void onVideoAdClose(String result) {
        send("onVideoAdClose", result);
    }

    public static void onExitOk() {
        send("onExitOk", "");
    }

    public static void onExitCancel() {
        send("onExitCancel", "");
    }
}
