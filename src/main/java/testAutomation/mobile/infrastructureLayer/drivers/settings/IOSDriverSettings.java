/*
 * Builds the Appium capability set for the iOS app from config values read once at class load. The
 * remote flavour carries the reset flags, the bundle id and the key system property. The local
 * flavour carries the signing ids, automation name, timeout, bundle id and the connected device's
 * unique id. Each instance keeps one capabilities map that both methods write into.
 */
package testAutomation.mobile.infrastructureLayer.drivers.settings;

import com.testinium.deviceinformation.model.Device;

import org.openqa.selenium.remote.DesiredCapabilities;

import testAutomation.mobile.infrastructureLayer.drivers.interfaces.IDriverSettings;
import testAutomation.mobile.infrastructureLayer.factories.DeviceManager;
import testAutomation.mobile.infrastructureLayer.settings.Config;

public class IOSDriverSettings implements IDriverSettings  {

    private static Config config = Config.getInstance();
    private static String IOS_BUNDLE_ID = config.getIosAppBundleId();
    private static String IOS_XCODE_ORG_ID = config.getIosXcodeOrgId();
    private static String IOS_XCODE_SIGNING_ID = config.getIosXcodeSigningId();
    private static String IOS_AUTOMATION_NAME = config.getIosAutomationName();
    private static String NO_RESET = config.getDeviceNoReset();
    private static String FULL_RESET = config.getDeviceFullReset();
    private static String NEW_COMMAND_TIMEOUT = config.getNewCommandTimeout();

    DesiredCapabilities capabilities = new DesiredCapabilities();

    @Override
    public DesiredCapabilities getTestiniumCapabilities() {

        capabilities.setCapability("noReset", NO_RESET);
        capabilities.setCapability("fullReset", FULL_RESET);
        capabilities.setCapability("bundleId", IOS_BUNDLE_ID);
        // Set only on this path, which DriverFactory takes when key is non-empty.
        capabilities.setCapability("key", System.getProperty("key"));

        return capabilities;
    }

        @Override
        public DesiredCapabilities getLocalCapabilities() {

            // The device is looked up only for its unique id; deviceName below is a fixed label,
            // not the device's own name.
            Device device = DeviceManager.getDeviceInfo();

            capabilities.setCapability("deviceName", "iOS");
            capabilities.setCapability("automationName", IOS_AUTOMATION_NAME);
            capabilities.setCapability("xcodeOrgId", IOS_XCODE_ORG_ID);
            capabilities.setCapability("xcodeSigningId", IOS_XCODE_SIGNING_ID);
            capabilities.setCapability("newCommandTimeout", NEW_COMMAND_TIMEOUT);
            capabilities.setCapability("bundleId", IOS_BUNDLE_ID);
            capabilities.setCapability("udid", device.getUniqueDeviceID());

        return capabilities;
    }
}
