/*
 * Blocking waits on an element's locator: each method polls the driver every 2000 ms for up to
 * timeout seconds until the element is present, clickable or visible, and throws Selenium's
 * TimeoutException if the condition never holds.
 */
package testAutomation.mobile.infrastructureLayer.services;

import io.appium.java_client.AppiumDriver;

import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

import testAutomation.mobile.domainLayer.contracts.IInternalMobileElement;
import testAutomation.mobile.domainLayer.contracts.IMobileElement;
import testAutomation.mobile.infrastructureLayer.utils.LocatorConverter;

public class WaitService {
    public static void  waitUntilElementPresent(AppiumDriver driver, IMobileElement element, int timeout) {
        WebDriverWait wait = new WebDriverWait(driver, timeout, 2000);
        // The cast requires the element to implement IInternalMobileElement, and going by the
        // locator means each poll finds the element again instead of reusing a bound one.
        wait.until(ExpectedConditions.presenceOfElementLocated(LocatorConverter.toBy(((IInternalMobileElement)element).getLocator())));
    }


    public static void waitUntilElementClickable(AppiumDriver driver, IMobileElement element, int timeout) {
        WebDriverWait wait = new WebDriverWait(driver, timeout, 2000);
        wait.until(ExpectedConditions.elementToBeClickable(LocatorConverter.toBy(((IInternalMobileElement)element).getLocator())));
    }

    public static void waitUntilElementVisible(AppiumDriver driver, IMobileElement element, int timeout) {
        WebDriverWait wait = new WebDriverWait(driver, timeout, 2000);
        wait.until(ExpectedConditions.visibilityOfElementLocated(LocatorConverter.toBy(((IInternalMobileElement)element).getLocator())));
    }
}
