package testAutomation.mobile.infrastructureLayer.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    private static final String PRODUCT_NAME = System.getProperty("deviceProductName");
    private static final String UDID = System.getProperty("deviceUdid");

    @BeforeClass
    public static void startAppium() throws Exception {
        AppiumStandIn.start(4723, "stubs/appium/screen.xml");
    }

    @After
    public void restoreProperties() {
        System.clearProperty("key");
        System.clearProperty("platform");
        System.setProperty("deviceProductName", PRODUCT_NAME);
        System.setProperty("deviceUdid", UDID);
    }

    @Test
    public void localAndroidDevice() throws Exception {
        assertTrue(DriverFactory.getDriver() instanceof AndroidDriver);
        String session = lastSession();
        assertTrue(session.contains("\"deviceName\": \"" + PRODUCT_NAME + "\""));
        assertTrue(session.contains("\"automationName\": \"UiAutomator2\""));
        assertTrue(session.contains("\"appPackage\": \"com.example.app\""));
        assertFalse(session.contains("\"key\""));
    }

    @Test
    public void localIosDevice() throws Exception {
        System.setProperty("deviceProductName", "iPhone 12");
        System.setProperty("deviceUdid", "00008030-0001");
        assertTrue(DriverFactory.getDriver() instanceof IOSDriver);
        String session = lastSession();
        assertTrue(session.contains("\"udid\": \"00008030-0001\""));
        assertTrue(session.contains("\"deviceName\": \"iOS\""));
        assertTrue(session.contains("\"bundleId\": \"com.example.app\""));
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
        String session = lastSession();
        assertTrue(session.contains("\"key\": \"secret\""));
        assertTrue(session.contains("\"bundleId\": \"com.example.app\""));
        assertFalse(session.contains("\"udid\""));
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
        assertTrue(lastSession().contains("\"key\": \"secret\""));
        assertTrue(log.toString().contains("INFO  mobileTestAutomation - Remote Running..."));
        assertTrue(log.toString().contains("Android Capabilities: Capabilities {appActivity: com.example.app.MainActivity"));
    }

    private static String lastSession() {
        String session = null;
        for (String command : AppiumStandIn.commands) {
            session = command.startsWith("POST /wd/hub/session ") ? command : session;
        }
        return session;
    }
}
