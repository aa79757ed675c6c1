/*
 * Checks the launch flow under Robolectric. The splash activity shows its frame, fills the pay
 * data, reports an anonymous account and asks for the phone and storage permissions. It then
 * starts the game activity and finishes, at once when both are already granted. In the main
 * activity a splash sits over the player view until the SDK's init removes it.
 */
package com.beldevia.bscs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE, STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The values of PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED, passed as dialog
     * results.
     */
    private static final int GRANTED = 0, DENIED = -1;

    /**
     * The next started activity must be the game activity, and the splash must be finishing.
     */
    private static void assertStartsGame(Activity logo) {
        assertEquals(UnityPlayerNativeActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void startShowsSplashAsksPermissionsThenStartsGame() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertNotNull(logo.findViewById(R.id.splash_frame));
        // The pay data must already be filled during setup; item 1's name is checked.
        assertEquals("60钻石", AgentBase.mArrPayData.get(1).getGood_name());
        assertTrue(AppLogs.messages("TalkingData").contains("setAccountType ANONYMOUS"));
        // Both permissions are asked in one request, phone first.
        assertArrayEquals(new String[]{PHONE, STORAGE}, shadowOf(logo).getLastRequestedPermission().requestedPermissions);
        // Nothing may start while the request is still open.
        assertFalse(logo.isFinishing());

        AppStart.answer(logo, GRANTED, GRANTED);
        assertStartsGame(logo);
    }

    @Test
    public void refusalAsksAgainOnlyWhereRationaleShows() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // With storage already granted and phone showing a rationale, a refused phone request must
        // be asked again for phone alone.
        shadowOf(logo.getApplication()).grantPermissions(STORAGE);
        shadowOf(logo.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        AppStart.answer(logo, DENIED, GRANTED);
        assertArrayEquals(new String[]{PHONE}, shadowOf(logo).getLastRequestedPermission().requestedPermissions);
        assertFalse(logo.isFinishing());

        // With no rationale, the test expects a second refusal to give up asking and start the
        // game anyway.
        shadowOf(logo.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, false);
        AppStart.answer(logo, DENIED);
        assertStartsGame(logo);
    }

    @Test
    public void everythingGrantedStartsGameAtOnce() {
        // Granted before creation, so no request is made and the game starts during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE, STORAGE);
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertNull(shadowOf(logo).getLastRequestedPermission());
        assertStartsGame(logo);
    }

    @Test
    public void splashFadesInOverUnityUntilGameInits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first child of the content frame must be the player view, with the splash frame
        // added inside it.
        ViewGroup player = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player instanceof UnityPlayer);
        assertNotNull(player.findViewById(R.id.splash_frame));
        // animation is a static field. It must be running here and null once init has run.
        assertTrue(MainActivity.animation.hasStarted());

        // Init must empty the player view and clear the animation.
        RsgSdk.rsgSdkInit(main);
        assertEquals(0, player.getChildCount());
        assertNull(MainActivity.animation);
    }
}
