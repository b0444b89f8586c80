/*
 * Starts AppiumStandIn once, on port 4723 with stubs/appium/screen.xml, before the JUnit suite
 * runs CucumberRunner.
 */
package testAutomation.mobile.infrastructureLayer.settings;

import appium.AppiumStandIn;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Suite;

// Runs the features on the Appium stand-in.
@RunWith(Suite.class)
@Suite.SuiteClasses(CucumberRunner.class)
public class CucumberRunnerTest {
    /**
     * Runs once, before any suite class, so the server starts before CucumberRunner does.
     */
    @BeforeClass
    public static void startAppium() throws Exception {
        AppiumStandIn.start(4723, "stubs/appium/screen.xml");
    }
}
