/*
 * Receiver to which NativeCallBack forwards game messages and the init signal.
 */
package com.calretro.listener;

public interface SendMessageToUnityListener {
    void sendMessageToUnity(String className, String methodName, String jsonValue);

    void unityInitSuccess();
}
