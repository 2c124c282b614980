/*
 * Checks the start-up path. With the starter service created, starting main must ask for the
 * starter service and leave the globals of main, starter and trilha set up.
 */
package com.t15.t15nav;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program's start: the starter service, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class mainTest {
    @Test
    public void starterAndMainStartAndSetUpTheGlobals() throws Exception {
        Robolectric.buildService(starter.class).create();
        main activity = Robolectric.buildActivity(main.class).setup().get();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(starter.class.getName(), started.getComponent().getClassName());
        main._lsarquivo.Add("a");
        assertEquals(1, main._lsarquivo.getSize());
        assertEquals(0, main._lspasta.getSize());
        // _dbsql exists after start-up but is not opened until some code calls Initialize on it.
        assertFalse(main._dbsql.IsInitialized());
        assertTrue(new java.io.File(starter._provider._sharedfolder).isDirectory());
        assertNotNull(trilha._arczip);
    }
}
