/*
 * The iOS counterpart: builds an iOS Appium driver from the server URL and capabilities at
 * construction and returns it as an AppiumDriver.
 */
package testAutomation.mobile.infrastructureLayer.drivers;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;

import java.net.URL;

import org.openqa.selenium.remote.DesiredCapabilities;

import testAutomation.mobile.infrastructureLayer.drivers.interfaces.IDriver;

public class IOSDriver implements IDriver {
    private final AppiumDriver<MobileElement> driver;

    public IOSDriver(URL url, DesiredCapabilities capabilities) {
        driver = new io.appium.java_client.ios.IOSDriver<MobileElement>(url, capabilities);
    }

    @Override
    public AppiumDriver<MobileElement> getDriver() {
        return driver;
    }
}
