/*
 * Passes a 700-character string to CropsActivity.handleMaxStringForTTS on a screen that was built
 * but not created, then reads the private customThread field by reflection and checks that this
 * thread has ended.
 */
package com.bravivo.speech;

import static org.junit.Assert.assertFalse;

import com.bravivo.AppTest;
import com.bravivo.activity.CropsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class ChunkReaderTest extends AppTest {

    /** A 700-character text is walked to its end, and the reader's stop at the end returns. */
    @Test
    public void walksLongTextAndStops() throws Exception {
        CropsActivity screen = Robolectric.buildActivity(CropsActivity.class).get();
        screen.handleMaxStringForTTS(screen, "a".repeat(700));
        Thread reader = ReflectionHelpers.getField(screen, "customThread");
        // Waits at most 2000 ms, so a thread stuck in its loop fails the assertion instead of
        // hanging the run.
        reader.join(2000);
        assertFalse(reader.isAlive());
    }
}
