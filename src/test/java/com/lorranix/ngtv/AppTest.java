/*
 * Checks under Robolectric that the running App built its object graph as an AppComponentImpl, and
 * that this graph filled in the app's storage and both dispatching injectors.
 */
package com.lorranix.ngtv;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorranix.ngtv.di.application.AppComponentImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsWithItsObjectGraphAndInjectsItsFields() {
        // The cast holds only while the test runs with App as its application class.
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(app.getAppComponent() instanceof AppComponentImpl);
        // lateinit getters throw when the graph did not set them
        assertNotNull(app.getAppStorage());
        assertNotNull(app.getDispatchingAndroidInjector());
        assertNotNull(app.getDispatchFragmentInjector());
    }
}
