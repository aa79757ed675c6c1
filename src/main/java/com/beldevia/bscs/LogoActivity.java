/*
 * Splash entry screen. It shows the splash layout and gives the agent layer a listener that
 * forwards messages into Unity. On Android 6.0 and above it then asks for phone-state and storage
 * permissions. Finally it opens the Unity player activity and closes itself. Control runs
 * onCreate, getPermission, onRequestPermissionsResult and then startGame, and getPermission can
 * loop back through the callback while the user keeps denying a permission the system will still
 * ask about.
 */
package com.beldevia.bscs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.prime31.UnityPlayerNativeActivity;
import com.calretro.agent.AgentBase;
import com.calretro.listener.SendMessageToUnityListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class LogoActivity extends Activity {
    static final String TAG = "MainActivity";
    /**
     * Runtime permissions to check; getPermission requests only the ones not yet granted.
     */
    String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Bridge the agent layer uses to reach Unity; here unityInitSuccess does nothing, so no
     * overlay is removed from this screen.
     */
    private SendMessageToUnityListener unitySendMessageListener = new SendMessageToUnityListener() {
        @Override
        public void sendMessageToUnity(String className, String methodName, String jsonValue) {
            UnityPlayer.UnitySendMessage(className, methodName, jsonValue);
        }

        @Override
        public void unityInitSuccess() {

        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //初始化
        AgentBase.getInstance().initBase(this, unitySendMessageListener);

        // Below API 23 permissions are granted at install time, so the game starts straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //权限检查
            getPermission();
        } else {
            startGame();
        }
    }

    // 动态添加权限
    private void getPermission() {
        // Cleared first because this runs again after each re-prompt; leftover entries would be
        // requested twice.
        mPermissionList.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        // With nothing missing the dialog is skipped; otherwise only the missing permissions are
        // requested, under code 101, which the result callback checks.
        if (mPermissionList.isEmpty()) {
            startGame();
        } else {
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 101);
        }
    }

    // 动态添加权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 101) {
            for (int i = 0; i < grantResults.length; i++) {
                // A denial the system will still prompt for restarts the request. If every denial
                // has no rationale allowed, the loop ends and the game starts anyway, so a
                // permanent denial does not block launch.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        getPermission();
                        return;
                    }
                }
            }
            startGame();
        }
    }

    //开始游戏
    public void startGame() {
        //初始化
        AgentBase.getInstance().initBase(this, unitySendMessageListener);
        // initBase has just run a second time, but the pay table is not reread because initPayData
        // skips it once loaded. finish() takes the splash off the back stack so Back does not
        // return here.
        Intent intent = new Intent(this, UnityPlayerNativeActivity.class);
        startActivity(intent);
        finish();
    }
}
