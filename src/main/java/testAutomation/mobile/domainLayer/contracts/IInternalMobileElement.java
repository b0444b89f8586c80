/*
 * The element contract plus what a lookup needs: the bound Appium element, the current and
 * template locators, the wait timeout and the driver. MobileDriver casts elements to it to reach
 * the bound element.
 */
package testAutomation.mobile.domainLayer.contracts;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;

import org.openqa.selenium.By;

import testAutomation.mobile.domainLayer.valueObjects.Locator;

public interface IInternalMobileElement extends IMobileElement {
    void setBindedElement(MobileElement element);

    MobileElement getBindedElement();

    Locator getLocator();

    void setLocator(Locator locator);

    Locator getXPathFormatterLocator();

    int getTimeout();

    void setTimeout(int timeout);

    By by();

    AppiumDriver<MobileElement> getDriver();

    void setDriver(AppiumDriver<MobileElement> driver);
}
