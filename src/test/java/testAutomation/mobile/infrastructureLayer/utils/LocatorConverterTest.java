/*
 * Checks how LocatorConverter.toBy reads a Locator string. A prefix before "=" picks the Selenium
 * or Appium strategy, a bare value starting with "//" is XPath and any other bare value is an id.
 * An unknown prefix, an empty string or null must be rejected with an AssertionError.
 */
package testAutomation.mobile.infrastructureLayer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import io.appium.java_client.MobileBy;

import org.junit.Test;
import org.openqa.selenium.By;

import testAutomation.mobile.domainLayer.valueObjects.Locator;

public class LocatorConverterTest {

    @Test
    public void prefixesChooseTheStrategy() {
        // The value keeps its own "=" signs, as in @b='c', so only the prefix is cut off.
        assertEquals(By.xpath("//a[@b='c']"), by("xpath=//a[@b='c']"));
        assertEquals(By.xpath("//a"), by("//a"));
        assertEquals(By.id("login"), by("id=login"));
        assertEquals(By.id("login"), by("login"));
        assertEquals(By.name("user"), by("name=user"));
        assertEquals(By.cssSelector("a.b"), by("css=a.b"));
        assertEquals(By.className("android.widget.Button"), by("class=android.widget.Button"));
        assertEquals(By.tagName("button"), by("tagName=button"));
        assertEquals(MobileBy.iOSClassChain("**/XCUIElementTypeButton"), by("classChain=**/XCUIElementTypeButton"));
    }

    @Test
    public void unknownPrefixOrEmptyLocatorFails() {
        for (String locator : new String[]{"text=Login", "", null}) {
            // A failure in either the Locator constructor or toBy counts, since both run inside
            // the try.
            try {
                by(locator);
            } catch (AssertionError expected) {
                continue;
            }
            fail("accepted " + locator);
        }
    }

    private By by(String locator) {
        return LocatorConverter.toBy(new Locator(locator));
    }
}
