/*
 * Checks that app start created an AppApplication and that its first log lines report database
 * persistence on and no unsent crash reports.
 */
package com.bravivo.application;

import static org.junit.Assert.assertEquals;

import com.bravivo.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AppApplicationTest extends AppTest {

    @Test
    public void appStartTurnsOnPersistenceAndCrashlytics() {
        assertEquals(AppApplication.class, app.getClass());
        assertEquals("persistence true", ShadowLog.getLogsForTag("FirebaseDatabase").get(0).msg);
        assertEquals("no unsent reports", ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0).msg);
    }
}
