/*
 * Builds lazy element handles with JDK dynamic proxies. Page code holds a proxy, and every method
 * call on it finds the element on the device again before the call is forwarded, so no found
 * element is kept between calls. ProxyHandler serves single elements and forwards to the
 * IInternalMobileElement after binding the found element. ProxyListHandler serves lists and
 * forwards to a freshly built list of adapters. Both handle setXPathParameters by rewriting the
 * locator from its template without touching the device.
 */
package testAutomation.mobile.infrastructureLayer.services;

import com.testinium.deviceinformation.exception.DeviceNotFoundException;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.MobileElement;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

import testAutomation.mobile.domainLayer.contracts.IElementList;
import testAutomation.mobile.domainLayer.contracts.IInternalMobileElement;
import testAutomation.mobile.domainLayer.contracts.IMobileElement;
import testAutomation.mobile.domainLayer.valueObjects.Locator;
import testAutomation.mobile.infrastructureLayer.managers.DriverManager;
import testAutomation.mobile.infrastructureLayer.utils.LocatorConverter;

public class ElementService {

    /**
     * Only one of driver and parentElement is set, depending on the constructor; a non-null
     * parentElement makes the lookup search under that element instead of the whole screen.
     */
    public static class ProxyHandler implements InvocationHandler {
        private final IInternalMobileElement mobileElement;
        private AppiumDriver<MobileElement> driver;
        private MobileElement parentElement;

        public ProxyHandler(IInternalMobileElement mobileElement, AppiumDriver<MobileElement> driver) {
            this.mobileElement = mobileElement;
            this.driver = driver;
        }

        public ProxyHandler(MobileElement parentElement, IInternalMobileElement childElement) {
            this.parentElement = parentElement;
            this.mobileElement = childElement;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, IOException, DeviceNotFoundException {
            mobileElement.setBindedElement(null); // binded element cleaned to create a new one.

            // This is handled before any wait, so setting parameters never needs the element to
            // exist yet; the next call then finds it with the rewritten locator.
            if (method.getName().equals("setXPathParameters")) {
                setLocatorParameter(mobileElement, args);
                return null;
            }

            MobileElement element = null;

            // Waits up to the element's timeout in seconds, polling every 2000 ms, and throws
            // TimeoutException if nothing matches. The wait uses DriverManager's driver and the
            // element's by(), even for child lookups.
            WebDriverWait wait = new WebDriverWait(DriverManager.getDriver(), mobileElement.getTimeout(), 2000);

            wait.until(ExpectedConditions.presenceOfElementLocated(mobileElement.by()));

            if (parentElement != null) {
                element = parentElement.findElement(LocatorConverter.toBy(mobileElement.getLocator()));
            } else {
                element = driver.findElement(LocatorConverter.toBy(mobileElement.getLocator()));
            }

            // The element is bound before the reflective call, so the forwarded method acts on the
            // element just found.
            mobileElement.setBindedElement(element);

            return method.invoke(mobileElement, args);
        }
    }

    public static class ProxyListHandler implements InvocationHandler {
        private IInternalMobileElement mobileElement;
        private List<IMobileElement> mobileElementList = new ArrayList<IMobileElement>();
        private AppiumDriver<MobileElement> driver;
        private MobileElement parentElement;

        public ProxyListHandler(IInternalMobileElement mobileElement, AppiumDriver<MobileElement> driver) {

            this.mobileElement = mobileElement;
            this.driver = driver;
        }

        public ProxyListHandler(MobileElement parentElement, IInternalMobileElement childElement) {

            this.mobileElement = childElement;
            this.parentElement = parentElement;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws IllegalArgumentException, IOException, DeviceNotFoundException {
            mobileElement.setBindedElement(null); // binded element cleaned to create a new one.

            mobileElementList.clear(); // Clear list if user call method before

            if (method.getName().equals("setXPathParameters")) {
                setLocatorParameter(mobileElement, args);
                return null;
            }

            By by = LocatorConverter.toBy(mobileElement.getLocator());

            List<MobileElement> mobileElements = null;

            WebDriverWait wait = new WebDriverWait(DriverManager.getDriver(), mobileElement.getTimeout(), 2000);

            // The wait needs at least one match, so an empty result times out instead of returning
            // an empty list.
            wait.until(ExpectedConditions.presenceOfElementLocated(mobileElement.by()));

            if (parentElement != null) {
                mobileElements = parentElement.findElements(by);
            } else {
                mobileElements = driver.findElements(by);
            }

            for (MobileElement element : mobileElements) {
                // Each adapter is a plain object, not a proxy, and is bound here to its found
                // element.
                IInternalMobileElement listMobileElement = new testAutomation.mobile.domainLayer.adapters.MobileElement();
                listMobileElement.setBindedElement(element);
                listMobileElement.setDriver(mobileElement.getDriver());
                listMobileElement.setLocator(mobileElement.getLocator());
                listMobileElement.setTimeout(mobileElement.getTimeout());

                mobileElementList.add(listMobileElement);
            }

            try {
                // The interface method is invoked on the ArrayList, so only methods the list
                // itself implements succeed. Any failure is rethrown as a RuntimeException
                // carrying the locator, with InvocationTargetException unwrapped to its cause.
                return method.invoke(mobileElementList, args);
            } catch (Exception ex) {
                throw new RuntimeException("Unable to call " + method.getName() + " on the elements: " + mobileElement.getLocator().By,
                        ex instanceof InvocationTargetException ? ex.getCause() : ex);
            }
        }
    }

    public static IMobileElement getProxyElement(IInternalMobileElement mobileElement, AppiumDriver<MobileElement> driver) {
        InvocationHandler proxyHandler = new ProxyHandler(mobileElement, driver);
        // The proxy implements IInternalMobileElement, so the cast to IMobileElement holds only
        // while that interface extends it.
        return (IMobileElement) Proxy.newProxyInstance(
                IMobileElement.class.getClassLoader(),
                new Class[]{IInternalMobileElement.class},
                proxyHandler);
    }

    public static IMobileElement getProxyChildElement(MobileElement parentElement, IInternalMobileElement childElement) {
        InvocationHandler proxyHandler = new ProxyHandler(parentElement, childElement);
        return (IMobileElement) Proxy.newProxyInstance(
                IMobileElement.class.getClassLoader(),
                new Class[]{IInternalMobileElement.class},
                proxyHandler);
    }

    /**
     * List proxies use the caller's class loader, while the single-element factories use
     * IMobileElement's.
     */
    public static IElementList<IMobileElement> getProxyListElement(IInternalMobileElement mobileElement, ClassLoader classLoader, AppiumDriver<MobileElement> driver) {
        InvocationHandler proxyHandler = new ProxyListHandler(mobileElement, driver);
        return (IElementList<IMobileElement>) Proxy.newProxyInstance(
                classLoader,
                new Class[]{IElementList.class},
                proxyHandler);
    }

    public static IElementList<IMobileElement> getProxyChildListElement(MobileElement parentElement, IInternalMobileElement childElement, ClassLoader classLoader) {
        InvocationHandler proxyHandler = new ProxyListHandler(parentElement, childElement);
        return (IElementList<IMobileElement>) Proxy.newProxyInstance(
                classLoader,
                new Class[]{IElementList.class},
                proxyHandler);
    }

    protected static void setLocatorParameter(IInternalMobileElement mobileElement, Object[] args)
    {
        // args[0] is the varargs array of the setXPathParameters call; a null entry would fail on
        // toString.
        Object[] params = (Object[]) args[0];
        Locator originalLocator = mobileElement.getXPathFormatterLocator();

        String replacedBy = originalLocator.By;
        for (int i = 0; i < params.length; i++) {
            replacedBy = replacedBy.replace("{" + (i +1) + "}", params[i].toString());
        }
        mobileElement.setLocator(new Locator(replacedBy));
    }
}
