/*
 * Unity host activity that lays a fading-in splash image over the Unity player until the agent
 * layer reports that Unity has finished starting. onCreate keeps the player, overlay view and
 * animation in static fields so the static HideSplash, reached through the listener's
 * unityInitSuccess, can remove the overlay.
 */
package com.beldevia.bscs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.calretro.agent.AgentBase;
import com.calretro.listener.SendMessageToUnityListener;
import com.calretro.log.LogUtils;
import com.unity3d.player.UnityPlayer;

public class MainActivity extends UnityPlayerActivity {
    final static String TAG = "MainActivity";
    static AlphaAnimation animation;
    private static View view;
    private static UnityPlayer unityPlayer;

    private SendMessageToUnityListener unitySendMessageListener = new SendMessageToUnityListener() {
        @Override
        public void sendMessageToUnity(String className, String methodName, String jsonValue) {
            UnityPlayer.UnitySendMessage(className, methodName, jsonValue);
        }

        @Override
        public void unityInitSuccess() {
            HideSplash();
        }
    };

    /**
     * Cancels the fade, detaches the overlay from the stored player, then nulls the statics; a
     * second call finds them null and does nothing.
     */
    public static void HideSplash() {
        LogUtils.e("HideSplash run");
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        if (unityPlayer != null) {
            unityPlayer.removeView(view);
            unityPlayer = null;
            view = null;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unityPlayer = mUnityPlayer;
        //初始化
        AgentBase.getInstance().initBase(this, unitySendMessageListener);
        // Alpha goes from 0 to 1 over 3000 ms, so the image fades in across three seconds.
        animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(3000);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Layout and view ids are found by name at runtime; getIdentifier returns 0 for an unknown
        // name, and inflating id 0 fails.
        view = inflater.inflate(getResources().getIdentifier("activity_splash", "layout", getPackageName()), null);
        int id = view.getResources().getIdentifier("splash_frame", "id", getPackageName());
        ImageView imv = view.findViewById(id);
        imv.setAnimation(animation);
        // Added on top of the Unity player's own view; HideSplash removes it from that same
        // player.
        mUnityPlayer.addView(view);
        animation.start();
    }
}
