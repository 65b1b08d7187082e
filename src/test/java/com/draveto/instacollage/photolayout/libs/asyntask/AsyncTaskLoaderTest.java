/*
 * Checks that cancelling an AsyncTaskLoader while its task waits on an executor that never runs it
 * marks the loader cancelled and never calls workToDo.
 */
package com.draveto.instacollage.photolayout.libs.asyntask;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskLoaderTest {
    @Test
    public void cancelWhileQueuedRunsNoWork() {
        // A one-element array lets the anonymous callback record the call.
        final boolean[] worked = {false};
        AsyncTaskLoader loader = new AsyncTaskLoader();
        // An executor that never gets to the task: it stays queued.
        loader.executeOnExecutor(new Executor() {
            public void execute(Runnable r) {
            }
        }, new AsyncCallBack(null) {
            @Override
            public void workToDo() {
                worked[0] = true;
            }
        });
        loader.cancel(true);
        // Runs anything posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loader.isCancelled());
        assertFalse(worked[0]);
    }
}
