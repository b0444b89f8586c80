/*
 * Adapter behind each page element: it holds the locator, timeout and driver a lookup needs, and
 * forwards every IMobileElement action to the Appium element set through setBindedElement.
 * GlobalHooks builds one per @Find field and ElementService wraps it. Child lookups create new
 * instances that inherit the timeout and driver and are searched under the bound element. The
 * first locator given is kept as a template for XPath parameters, while by() converts the current
 * one.
 */
package testAutomation.mobile.domainLayer.adapters;

import io.appium.java_client.AppiumDriver;

import org.openqa.selenium.By;

import testAutomation.mobile.domainLayer.contracts.IElementList;
import testAutomation.mobile.domainLayer.contracts.IInternalMobileElement;
import testAutomation.mobile.domainLayer.contracts.IMobileElement;
import testAutomation.mobile.domainLayer.valueObjects.Locator;
import testAutomation.mobile.infrastructureLayer.services.ElementService;
import testAutomation.mobile.infrastructureLayer.utils.LocatorConverter;

/**
 * Forwards page calls to the Appium element that ElementService binds before each call.
 */
public class MobileElement implements IInternalMobileElement {
    /**
     * Null until a binding call; every forwarding method dereferences it.
     */
    private io.appium.java_client.MobileElement bindedElement;
    private Locator locator;
    /**
     * Set only once, by the first setLocator call, so later formatted locators never overwrite the
     * template.
     */
    private Locator xPathFormatterLocator;
    private int timeout;
    private AppiumDriver<io.appium.java_client.MobileElement> driver;

    @Override
    public void click() {
        bindedElement.click();
    }

    @Override
    public void sendKeys(String text) {
        bindedElement.sendKeys(text);
    }

    @Override
    public void clear() {
        bindedElement.clear();
    }

    @Override
    public String getText() {
        return bindedElement.getText();
    }

    @Override
    public String getAttribute(String name) {
        return bindedElement.getAttribute(name);
    }

    @Override
    public boolean isDisplayed() {
        return bindedElement.isDisplayed();
    }

    @Override
    public boolean isEnabled() {
        return bindedElement.isEnabled();
    }

    @Override
    public void setXPathParameters(Object... parameters) {
        // ElementService's proxies rewrite the locator themselves; an element of a list stays
        // bound to what was found.
    }

    @Override
    public IMobileElement findElement(String locator) {
        // The child is searched under the currently bound element, so a match elsewhere on the
        // screen is not returned.
        return ElementService.getProxyChildElement(bindedElement, child(locator));
    }

    @Override
    public IElementList<IMobileElement> findElements(String locator) {
        // The class loader is handed to ElementService for building the list proxy.
        return ElementService.getProxyChildListElement(bindedElement, child(locator), getClass().getClassLoader());
    }

    private MobileElement child(String locator) {
        // A fresh instance, so its own first setLocator makes the child locator its template.
        MobileElement child = new MobileElement();
        child.setLocator(new Locator(locator));
        child.setTimeout(timeout);
        child.setDriver(driver);
        return child;
    }

    @Override
    public void setBindedElement(io.appium.java_client.MobileElement element) {
        bindedElement = element;
    }

    @Override
    public io.appium.java_client.MobileElement getBindedElement() {
        return bindedElement;
    }

    @Override
    public Locator getLocator() {
        return locator;
    }

    @Override
    public void setLocator(Locator locator) {
        // The first locator keeps its {1}, {2} placeholders for later setXPathParameters calls.
        if (xPathFormatterLocator == null) {
            xPathFormatterLocator = locator;
        }
        // by() reads this field, so the most recent locator is the one searched for.
        this.locator = locator;
    }

    @Override
    public Locator getXPathFormatterLocator() {
        return xPathFormatterLocator;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public By by() {
        return LocatorConverter.toBy(locator);
    }

    @Override
    public AppiumDriver<io.appium.java_client.MobileElement> getDriver() {
        return driver;
    }

    @Override
    public void setDriver(AppiumDriver<io.appium.java_client.MobileElement> driver) {
        this.driver = driver;
    }
}
