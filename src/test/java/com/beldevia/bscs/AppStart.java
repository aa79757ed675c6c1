/*
 * Runs the manifest's launcher activity under Robolectric and prints what follows from it: the
 * view tree under the content frame, any permissions it requests, the full log and the next
 * started activity. answer is also used by AppTest to play back the result of a permission dialog.
 */
package com.beldevia.bscs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test (`mvn test` leaves it out): Robolectric, the app's host, starts the manifest's launcher
 * activity, grants what it asks for, and prints its screen, the log and the activity it starts next.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Answers the pending permission request as the system's dialog does. */
    static void answer(Activity activity, int... results) {
        // The request shows up as the next intent started for a result. Peeking leaves it in
        // place, and the reply reuses the same intent so that it is matched to that request.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // Results go in the same order as the requested permissions, 0 for granted and -1 for
        // denied, as AppTest's constants use them.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent(request).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent names the activity class, which is loaded by name so the test
        // follows whatever the manifest points to.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, post-create, resume and visible, so the activity has built its
        // first screen and made its first requests.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("screen of " + activity.getLocalClassName() + ":");
        print(activity.findViewById(android.R.id.content), "  ");
        // Only a request made during setup is answered.
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            System.out.println("grants " + String.join(", ", asked));
            // Permissions are granted to the application before the answer, so checks made after
            // it also see them as granted.
            shadowOf(app).grantPermissions(asked);
            // A new int array of that length is all zeros, which means every permission is
            // granted.
            answer(activity, new int[asked.length]);
        }
        System.out.println("log:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("  " + item.tag + ": " + item.msg);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("starts next: " + (next == null ? "nothing" : next.getComponent().getClassName()));
    }

    private static void print(View view, String indent) {
        // A view with a positive id prints its resource entry name after @; views without an id,
        // such as NO_ID (-1), print nothing more.
        System.out.println(indent + view.getClass().getSimpleName() + (view.getId() > 0 ? " @" + view.getResources().getResourceEntryName(view.getId()) : ""));
        // The loop runs only for ViewGroups, recursing depth-first and adding two spaces of indent
        // per level.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
