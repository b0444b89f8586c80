/*
 * Chooses and builds the Appium driver for a run. With no key system property, it connects to the
 * local Appium address and picks Android or iOS from the connected device's product name.
 * Otherwise it connects to the remote Testinium address and picks the platform from the platform
 * system property. Each path creates a fresh settings object for its capabilities and wraps the
 * result in the matching driver class, whose getDriver supplies the AppiumDriver.
 */
package testAutomation.mobile.infrastructureLayer.factories;

import com.testinium.deviceinformation.exception.DeviceNotFoundException;
import com.testinium.deviceinformation.model.Device;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;

import java.io.IOException;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;

import testAutomation.mobile.domainLayer.contracts.ILogger;
import testAutomation.mobile.infrastructureLayer.drivers.AndroidDriver;
import testAutomation.mobile.infrastructureLayer.drivers.IOSDriver;
import testAutomation.mobile.infrastructureLayer.drivers.interfaces.IDriver;
import testAutomation.mobile.infrastructureLayer.drivers.settings.AndroidDriverSettings;
import testAutomation.mobile.infrastructureLayer.drivers.settings.IOSDriverSettings;
import testAutomation.mobile.infrastructureLayer.services.LogService;
import testAutomation.mobile.infrastructureLayer.settings.Config;

public class DriverFactory {

    private static Config config = Config.getInstance();
    static ILogger logger = LogService.GetInstance().GetDefaultLogger();
    private static String LOCAL_APPIUM_REMOTE_ADDRESS = config.getLocalAppiumRemoteAddress();
    private static String TESTINIUM_REMOTE_ADDRESS = config.getTestiniumRemoteAddress();


    //Return Appium Driver according to the "key" system property. If the key is not set, run on the local appium server.
    public static AppiumDriver<MobileElement> getDriver() throws IOException, DeviceNotFoundException {

        // isEmpty is true both for an unset property (null) and for an empty string, so either
        // case runs locally.
        if (StringUtils.isEmpty(System.getProperty("key"))) {
            return localDeviceDriver().getDriver();
        }
        else{
            logger.logInfo("Remote Running...");
            return testiniumDeviceDriver().getDriver();
        }
    }

    private static IDriver localDeviceDriver() throws IOException, DeviceNotFoundException {

        Device device = DeviceManager.getDeviceInfo();

        // Any product name that does not contain "Android" (case-sensitive) goes to iOS.
        if (device.getDeviceProductName().contains("Android")) {
            return new AndroidDriver(new URL(LOCAL_APPIUM_REMOTE_ADDRESS), new AndroidDriverSettings().getLocalCapabilities());
        } else {
            return new IOSDriver(new URL(LOCAL_APPIUM_REMOTE_ADDRESS), new IOSDriverSettings().getLocalCapabilities());
        }
    }

    private static IDriver testiniumDeviceDriver() throws IOException, DeviceNotFoundException{

        // Compared ignoring case, so "android" also selects Android. The platform property must be
        // set on this path, because a null from getProperty would throw NullPointerException here.
        if (System.getProperty("platform").equalsIgnoreCase("ANDROID")) {
            logger.logInfo("Android Running...");
            logger.logInfo("REMOTE URL: " + TESTINIUM_REMOTE_ADDRESS);
            return new AndroidDriver(new URL(TESTINIUM_REMOTE_ADDRESS), new AndroidDriverSettings().getTestiniumCapabilities());
        } else {
            logger.logInfo("iOS Running...");
            logger.logInfo("REMOTE URL: " + TESTINIUM_REMOTE_ADDRESS);
            return new IOSDriver(new URL(TESTINIUM_REMOTE_ADDRESS), new IOSDriverSettings().getTestiniumCapabilities());
        }
    }
}
