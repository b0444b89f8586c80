package testAutomation.mobile.infrastructureLayer.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import appium.AppiumStandIn;

import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.ios.IOSDriver;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class DriverFactoryTest {
    /**
     * This is read once at class load so that each test can restore it, and it must be set because
     * System.setProperty rejects a null value.
     */
    private static final String PRODUCT_NAME = System.getProperty("deviceProductName");

    @BeforeClass
    public static void startAppium() throws Exception {
        AppiumStandIn.start(4723, "stubs/appium/screen.xml");
    }

    @After
    public void restoreProperties() {
        System.clearProperty("key");
        System.clearProperty("platform");
        System.setProperty("deviceProductName", PRODUCT_NAME);
    }

    @Test
    public void localAndroidDevice() throws Exception {
        assertTrue(DriverFactory.getDriver() instanceof AndroidDriver);
        // assertSession strips white space, so the expected name loses its spaces too: "My Phone"
        // is looked for as "deviceName:MyPhone,", and the comma keeps "MyPhone2" from matching.
        assertSession("deviceName:" + PRODUCT_NAME.replace(" ", "") + ",", "automationName:UiAutomator2", "appPackage:com.example.app");
    }

    @Test
    public void localIosDevice() throws Exception {
        System.setProperty("deviceProductName", "iPhone 12");
        assertTrue(DriverFactory.getDriver() instanceof IOSDriver);
        assertSession("udid:" + System.getProperty("deviceUdid"), "deviceName:iOS", "automationName:XCUITest");
    }

    @Test
    public void noDeviceFailsBeforeAnySession() throws Exception {
        System.clearProperty("deviceProductName");
        int before = AppiumStandIn.commands.size();
        try {
            DriverFactory.getDriver();
            fail("a session without a device");
        } catch (AssertionError expected) {
            assertEquals(before, AppiumStandIn.commands.size());
        }
    }

    @Test
    public void testiniumIosDevice() throws Exception {
        System.setProperty("key", "secret");
        System.setProperty("platform", "IOS");
        assertTrue(DriverFactory.getDriver() instanceof IOSDriver);
        assertSession("key:secret", "bundleId:com.example.app");
    }

    @Test
    public void testiniumRunIsLogged() throws Exception {
        System.setProperty("key", "secret");
        System.setProperty("platform", "ANDROID");
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            assertTrue(DriverFactory.getDriver() instanceof AndroidDriver);
        } finally {
            System.setOut(out);
        }
        assertSession("key:secret", "appActivity:com.example.app.MainActivity");
        assertTrue(log.toString().contains("INFO  mobileTestAutomation - Remote Running..."));
        assertTrue(log.toString().contains("Android Capabilities: Capabilities {appActivity: com.example.app.MainActivity"));
    }

    // The last new session's desired capabilities, without quotes and white space, hold each part.
    private static void assertSession(String... parts) {
        String session = null;
        for (String command : AppiumStandIn.commands) {
            // The trailing space in the prefix skips the longer session/{id}/... paths, and the
            // loop keeps the last match.
            session = command.startsWith("POST /wd/hub/session ") ? command.replaceAll("\"|\\s", "") : session;
        }
        // Only the text before the first "capabilities:" key is searched, and the case-sensitive
        // match skips "desiredCapabilities:".
        session = session.substring(0, session.indexOf("capabilities:"));
        for (String part : parts) {
            assertTrue(session, session.contains(part));
        }
    }
}
