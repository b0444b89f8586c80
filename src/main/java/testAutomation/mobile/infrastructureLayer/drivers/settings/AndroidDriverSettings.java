/*
 * Builds the Appium capability set for the Android app from config values read once at class load.
 * It comes in two flavours: the remote one adds the key system property to the common defaults,
 * and the local one adds keyboard, reset and timeout settings plus the connected device's product
 * name. Both write into one capabilities object per instance, so repeated calls on the same
 * instance add to the same map. DriverFactory creates a new instance for every driver it builds.
 */
package testAutomation.mobile.infrastructureLayer.drivers.settings;

import com.testinium.deviceinformation.exception.DeviceNotFoundException;
import com.testinium.deviceinformation.model.Device;

import java.io.IOException;

import org.openqa.selenium.Platform;
import org.openqa.selenium.remote.DesiredCapabilities;

import testAutomation.mobile.domainLayer.contracts.ILogger;
import testAutomation.mobile.infrastructureLayer.drivers.interfaces.IDriverSettings;
import testAutomation.mobile.infrastructureLayer.factories.DeviceManager;
import testAutomation.mobile.infrastructureLayer.services.LogService;
import testAutomation.mobile.infrastructureLayer.settings.Config;

public class AndroidDriverSettings implements IDriverSettings {

    private static Config config = Config.getInstance();
    private static String ANDROID_APP_PACKAGE = config.getAndroidAppPackageName();
    private static String ANDROID_APP_ACTIVITY = config.getAndroidActivityName();
    private static String ANDROID_AUTOMATION_DO_YOU_USE = config.getAndroidAutomationDoYouUse();
    private static String ANDROID_AUTOMATION_NAME = config.getAndroidAutomationName();
    private static String ANDROID_UNICODE_KEYBOARD = config.getAndroidUnicodeKeyboard();
    private static String ANDROID_RESET_KEYBOARD = config.getAndroidResetKeyboard();
    ILogger logger = LogService.GetInstance().GetDefaultLogger();
    private static String NO_RESET = config.getDeviceNoReset();
    private static String FULL_RESET = config.getDeviceFullReset();
    private static String NEW_COMMAND_TIMEOUT = config.getNewCommandTimeout();

    DesiredCapabilities capabilities = new DesiredCapabilities();


    @Override
    public DesiredCapabilities getTestiniumCapabilities() {

        setDefaultCapabilities();

        // logged before the key is added so that it does not end up in the logs
        logger.logInfo("Android Capabilities: " + capabilities);
        logger.logInfo("Android Capabilities: " + capabilities.toString());

        // System.getProperty returns null when key is unset, but DriverFactory takes this path
        // only when key is non-empty.
        capabilities.setCapability("key", System.getProperty("key"));

        return capabilities;
    }

    @Override
    public DesiredCapabilities getLocalCapabilities() throws IOException, DeviceNotFoundException {

        // The device is looked up first, so a missing device stops the build before any capability
        // is set.
        Device device = DeviceManager.getDeviceInfo();

        setDefaultCapabilities();

        capabilities.setCapability("unicodeKeyboard", ANDROID_UNICODE_KEYBOARD);
        capabilities.setCapability("resetKeyboard", ANDROID_RESET_KEYBOARD);
        capabilities.setCapability("fullReset", FULL_RESET);
        capabilities.setCapability("newCommandTimeout", NEW_COMMAND_TIMEOUT);
        capabilities.setCapability("deviceName", device.getDeviceProductName());

        // The comparison is case-sensitive: a config value of "True" leaves automationName unset.
        if (ANDROID_AUTOMATION_DO_YOU_USE.equals("true")) {
            capabilities.setCapability("automationName", ANDROID_AUTOMATION_NAME);
        }

        return capabilities;
    }

    /**
     * Keys common to both flavours; the reset flag is passed on exactly as the configured string.
     */
    private void setDefaultCapabilities() {
        capabilities.setCapability("platformName", Platform.ANDROID);
        capabilities.setCapability("appPackage", ANDROID_APP_PACKAGE);
        capabilities.setCapability("appActivity", ANDROID_APP_ACTIVITY);
        capabilities.setCapability("noReset", NO_RESET);
    }
}
