/*
 * Base for test classes: each instance runs the global setup hook when constructed, and once a
 * class finishes, the shared driver is destroyed if the driver-reset setting says so.
 */
package testAutomation.mobile.domainLayer.pomBase;

import org.junit.AfterClass;

import testAutomation.mobile.infrastructureLayer.managers.DriverManager;
import testAutomation.mobile.infrastructureLayer.settings.Config;

public abstract class Test implements ITest {
    private static Config config = Config.getInstance();

    public Test() {
        GlobalHooks.setUp(this);
    }

    @Override
    public void init() {
    }

    @AfterClass
    public static void TearDown() {

        // Compared ignoring case, so "TRUE" also destroys the driver.
        if (Config.getInstance().getDriverReset().equalsIgnoreCase("true")){
            DriverManager.DestroyDriver();
        }
    }
}
