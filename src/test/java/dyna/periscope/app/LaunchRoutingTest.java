/*
 * Builds ChooseActivity twice and checks which screen it launches from onCreate alone. With no
 * "Installed" value stored it starts Splash; after that value is stored it starts ListViewData.
 */
package dyna.periscope.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher routes a fresh install to Splash and an installed one to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

    @Test
    public void chooseActivityRoutesByInstalledPreference() {
        Application app = RuntimeEnvironment.getApplication();
        // create() alone suffices, since the routing intent is read right after.
        Robolectric.buildActivity(ChooseActivity.class).create();
        assertEquals(Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The value goes into the app's shared store from HandleCookie, which the second
        // ChooseActivity then reads.
        HandleCookie.get().getSharePref().AddData("Installed", "Installed");
        Robolectric.buildActivity(ChooseActivity.class).create();
        assertEquals(ListViewData.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
