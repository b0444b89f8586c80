/*
 * Holds the single Appium session that all callers share, creating it lazily through
 * DriverFactory.
 */
package testAutomation.mobile.infrastructureLayer.managers;

import com.testinium.deviceinformation.exception.DeviceNotFoundException;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;

import java.io.IOException;

import testAutomation.mobile.infrastructureLayer.factories.DriverFactory;

/**
 * Keeps one driver, made on the first call, until DestroyDriver.
 */
public class DriverManager {
    private static AppiumDriver<MobileElement> driver = null;

    public static AppiumDriver<MobileElement> getDriver() throws IOException, DeviceNotFoundException {
        if (driver == null) {
            // If DriverFactory throws IOException or DeviceNotFoundException, the field stays null
            // and the next call tries again.
            driver = DriverFactory.getDriver();
        }
        return driver;
    }

    public static void DestroyDriver() {
        if (driver != null) {
            driver.quit();
            // Clearing the field makes the next getDriver open a new session.
            driver = null;
        }
    }
}
