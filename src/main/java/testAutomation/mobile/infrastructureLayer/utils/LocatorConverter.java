/*
 * Turns a Locator's prefixed string into a Selenium or Appium By. The prefix picks the strategy:
 * xpath=, id=, name=, css=, class=, tagName= or classChain=, with fallbacks for bare xpaths and
 * unprefixed ids.
 */
package testAutomation.mobile.infrastructureLayer.utils;

import io.appium.java_client.MobileBy;

import org.apache.commons.lang3.StringUtils;
import org.junit.Assert;
import org.openqa.selenium.By;

import testAutomation.mobile.domainLayer.valueObjects.Locator;

public class LocatorConverter {

    public static By toBy(Locator locator) {
        String locatorStr = locator.By;

        // An empty or null locator fails the test through an AssertionError before any pattern is
        // tried.
        if (StringUtils.isEmpty(locator.By)) {
            Assert.fail("Locator boş ya da null olamaz.");
        } else if (locatorStr.matches("^(xpath=|/)(.*)")) {
            return By.xpath(locatorStr.replaceAll("^xpath=", ""));
        } else if (locatorStr.matches("^id=(.*)")) {
            return By.id(locatorStr.replaceAll("^id=", ""));
        } else if (locatorStr.matches("^name=(.*)")) {
            return By.name(locatorStr.replaceAll("^name=", ""));
        } else if (locatorStr.matches("^css=(.*)")) {
            return By.cssSelector(locatorStr.replaceAll("^css=", ""));
        } else if (locatorStr.matches("^class=(.*)")) {
            return By.className(locatorStr.replaceAll("^class=", ""));
        } else if (locatorStr.matches("^tagName=(.*)")) {
            return By.tagName(locatorStr.replaceAll("^tagName=", ""));
        }else if (locatorStr.matches("^classChain=(.*)")) {
            return MobileBy.iOSClassChain(locatorStr.replaceAll("^classChain=", ""));
        }else if (!locator.By.contains("=")) {
            // a locator without a prefix is treated as an id
            return By.id(locator.By);
        } else {
            // Reached when the string contains "=" but no known prefix, for example "link=foo",
            // and the test fails.
            Assert.fail(
                    "Element bulunamadı. Locator isimlendirmesi kontrol edilmeli. Mevcut locator tanımı : " + locator.By);
        }
        // Reached only after an Assert.fail call, which throws first, so callers get a By for
        // every input that does not fail.
        return null;
    }
}
