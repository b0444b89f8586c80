/*
 * Wires test objects by reflection before a test runs. setUp fetches the shared Appium driver from
 * DriverManager, walks the test's declared fields, and fills each page, driver wrapper and located
 * element. Page instances are filled recursively the same way. Only after every field is set does
 * it call init, so init can use the pages.
 */
package testAutomation.mobile.domainLayer.pomBase;

import io.appium.java_client.AppiumDriver;

import java.lang.reflect.Field;

import testAutomation.mobile.domainLayer.adapters.MobileDriver;
import testAutomation.mobile.domainLayer.adapters.MobileElement;
import testAutomation.mobile.domainLayer.contracts.IElementList;
import testAutomation.mobile.domainLayer.contracts.IMobileDriver;
import testAutomation.mobile.domainLayer.valueObjects.Locator;
import testAutomation.mobile.infrastructureLayer.managers.DriverManager;
import testAutomation.mobile.infrastructureLayer.services.ElementService;
import testAutomation.mobile.infrastructureLayer.settings.Config;
import testAutomation.mobile.infrastructureLayer.utils.InstanceActivator;

public class GlobalHooks {
    private static Config config = Config.getInstance();

    /**
     * Fills the test's fields, and those of the pages it gets, then calls init.
     */
    public static void setUp(ITest test) {
        // Driver creation and reflection throw checked exceptions; they are rethrown unchecked, so
        // init is never reached after a failure.
        try {
            fillFields(test, DriverManager.getDriver());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        test.init();
    }

    private static void fillFields(Object owner, AppiumDriver<io.appium.java_client.MobileElement> driver) throws Exception {
        // getDeclaredFields covers only fields declared by this exact class, not inherited ones.
        for (Field field : owner.getClass().getDeclaredFields()) {
            Class<?> type = field.getType();
            Find find = field.getAnnotation(Find.class);
            Object value = null;

            // The trailing dot stops a package that merely shares the prefix from matching. A page
            // is created and then filled before it is stored.
            if (type.getName().startsWith(config.getPageModelPackageName() + ".")) {
                InstanceActivator<Object> activator = new InstanceActivator<Object>(type);
                activator.activateInstance();
                value = activator.getInstance();
                fillFields(value, driver);
            } else if (type == IMobileDriver.class) {
                value = new MobileDriver(driver);
            } else if (find != null) {
                MobileElement element = new MobileElement();
                element.setLocator(new Locator(find.value()));
                element.setTimeout(find.timeout());
                element.setDriver(driver);
                // An exact IElementList type gets a list proxy; every other annotated type gets a
                // single-element proxy.
                value = type == IElementList.class
                        ? ElementService.getProxyListElement(element, type.getClassLoader(), driver)
                        : ElementService.getProxyElement(element, driver);
            }

            // Fields that match no case keep their value; setAccessible lets private fields, such
            // as a test's page field, be written.
            if (value != null) {
                field.setAccessible(true);
                field.set(owner, value);
            }
        }
    }
}
