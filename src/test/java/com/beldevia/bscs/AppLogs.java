/*
 * messages and last read the log lines that Robolectric captured for a tag, and await polls a
 * condition while it drives the main looper.
 */
package com.beldevia.bscs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the game (tag "Unity") and the analytics (tag "TalkingData") received; a bounded wait for async answers. */
class AppLogs {

    static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static String last(String tag) {
        List<String> messages = messages(tag);
        // Throws IndexOutOfBoundsException when nothing was logged under the tag.
        return messages.get(messages.size() - 1);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s. Each round runs the main looper's queued tasks so
        // that callbacks posted through a Handler can fire.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop so that a timeout fails the test with this message.
        assertTrue("no answer in 10 s", done.getAsBoolean());
    }
}
