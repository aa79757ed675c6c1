package com.beldevia.bscs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.beldevia.natives.RsgSdk;
import com.calretro.agent.AgentBase;
import com.prime31.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String GAME = UnityPlayerNativeActivity.class.getName();
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    /** The permission request's intent, answered as the system's dialog does: granted ones are granted first. */
    private static void answer(LogoActivity logo, int... results) {
        Intent request = shadowOf(logo).peekNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        for (int i = 0; i < names.length; i++) {
            if (results[i] == GRANTED) {
                shadowOf(logo.getApplication()).grantPermissions(names[i]);
            }
        }
        shadowOf(logo).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** Activities started so far, oldest first: a component's class, or the action of a permission request. */
    private static List<String> started(Activity activity) {
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(0, next.getComponent() != null ? next.getComponent().getClassName() : "permissions");
        }
        return started;
    }

    @Test
    public void startShowsSplashAsksPermissionsThenStartsGame() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertNotNull(logo.findViewById(R.id.splash_frame));
        assertEquals("60钻石", AgentBase.mArrPayData.get(1).getGood_name());
        assertTrue(AppLogs.messages("TalkingData").stream().anyMatch(m -> m.endsWith(" ANONYMOUS")));
        assertArrayEquals(new String[]{PHONE, STORAGE}, shadowOf(logo).getLastRequestedPermission().requestedPermissions);

        answer(logo, GRANTED, GRANTED);
        assertEquals(List.of("permissions", GAME), started(logo));
        assertTrue(logo.isFinishing());
    }

    @Test
    public void refusalAsksAgainOnlyWhereRationaleShows() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        shadowOf(logo.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        answer(logo, DENIED, GRANTED);
        assertArrayEquals(new String[]{PHONE}, shadowOf(logo).getLastRequestedPermission().requestedPermissions);
        assertEquals(List.of("permissions", "permissions"), started(logo));

        shadowOf(logo.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, false);
        answer(logo, DENIED);
        assertEquals(List.of(GAME), started(logo));
        assertTrue(logo.isFinishing());
    }

    @Test
    public void everythingGrantedStartsGameAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE, STORAGE);
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertEquals(List.of(GAME), started(logo));
        assertTrue(logo.isFinishing());
    }

    @Test
    public void splashFadesInOverUnityUntilGameInits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup player = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player instanceof UnityPlayer);
        assertNotNull(player.findViewById(R.id.splash_frame));
        assertTrue(MainActivity.animation.hasStarted());

        RsgSdk.rsgSdkInit(main);
        assertEquals(0, player.getChildCount());
        assertNull(MainActivity.animation);
    }
}
