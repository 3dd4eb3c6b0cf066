/*
 * Checks under Robolectric that the manifest's application is a DYOUProxyApplication. It also
 * checks that the same instance reached both the DYOUSDK singleton and GSDKManager's static
 * application field.
 */
package com.fentato.sdk;

import static org.junit.Assert.*;

import android.app.Application;

import com.garreren.gsdk.core.GSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DYOUProxyApplicationTest {
    @Test
    public void proxyApplicationStartsTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DYOUProxyApplication);
        // assertSame compares by identity, so a second Application created along the way would
        // fail here.
        assertSame(app, DYOUSDK.getInstance().getApplication());
        // GameProxyApplication.onProxyCreate handed it on to the game's start
        assertSame(app, GSDKManager.application);
    }
}
