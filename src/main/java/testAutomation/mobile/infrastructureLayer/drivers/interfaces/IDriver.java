/*
 * Exposes the Appium driver that a platform-specific wrapper created.
 */
package testAutomation.mobile.infrastructureLayer.drivers.interfaces;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;

public interface IDriver {
    AppiumDriver<MobileElement> getDriver();
}
