/*
 * Checks the page-object wiring against AppiumStandIn on port 4723: fields are filled before init,
 * element calls reach the screen, XPath parameters and child lookups work, lists iterate, and one
 * driver lives until TearDown. Lookup counts are read from the recorded commands.
 */
package testAutomation.mobile.domainLayer.pomBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import appium.AppiumStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.TimeoutException;

import testAutomation.mobile.applicationLayer.pages.ScreenPage;
import testAutomation.mobile.domainLayer.contracts.IMobileElement;
import testAutomation.mobile.infrastructureLayer.managers.DriverManager;

public class PageObjectTest extends testAutomation.mobile.domainLayer.pomBase.Test {
    private ScreenPage page;
    private boolean initialized;

    @BeforeClass
    public static void startAppium() throws Exception {
        AppiumStandIn.start(4723, "stubs/appium/screen.xml");
    }

    @Before
    public void resetScreen() {
        page.device.resetApp();
    }

    @Override
    public void init() {
        // Records at init time whether the page and its elements were already filled, which the
        // first test then asserts.
        initialized = page != null && page.username != null && page.items != null;
    }

    @Test
    public void constructionFillsPagesThenInits() {
        assertTrue(initialized);
    }

    @Test
    public void elementsActOnTheScreen() {
        // Baseline count of username lookups, since earlier tests may have sent some too.
        int lookups = finds("\"value\": \"username\"");
        page.username.sendKeys("ada");
        page.username.sendKeys("42");
        assertEquals("ada42", page.username.getText());
        page.username.clear();
        assertEquals("", page.username.getText());
        // each call waits for the element, then finds it
        assertEquals(lookups + 10, finds("\"value\": \"username\""));

        assertEquals("false", page.remember.getAttribute("checked"));
        page.remember.click();
        assertEquals("true", page.remember.getAttribute("checked"));
        // The second click returns the element to unchecked.
        page.remember.click();

        assertTrue(page.username.isDisplayed() && page.username.isEnabled());
        assertFalse(page.hidden.isDisplayed());
        // The disabled element is found but reports not enabled.
        assertFalse(page.disabled.isEnabled());
    }

    @Test
    public void xpathParametersCanBeSetAgain() {
        page.byIdAndText.setXPathParameters("item", "Profile");
        assertEquals("android.widget.TextView", page.byIdAndText.getAttribute("class"));
        // The second call formats the original template again rather than the already filled
        // locator, so the new id and text take effect.
        page.byIdAndText.setXPathParameters("login", "Login");
        assertEquals("android.widget.Button", page.byIdAndText.getAttribute("class"));
    }

    @Test(expected = TimeoutException.class)
    public void missingElementFailsAfterItsTimeout() {
        // The click's wait times out after the element's 1-second @Find timeout.
        page.missing.click();
    }

    @Test
    public void listsGiveTheMatchingElements() {
        assertEquals(3, page.items.size());
        // get is zero-based, so index 1 is the second item.
        assertEquals("Profile", page.items.get(1).getText());
        List<String> texts = new ArrayList<String>();
        for (IMobileElement item : page.items) {
            texts.add(item.getText());
        }
        assertEquals("[Home, Profile, Settings]", texts.toString());
    }

    @Test
    public void childrenAreFoundInsideTheirParentOnly() {
        assertEquals(3, page.menu.findElements("id=item").size());
        // The form holds no items, so the search inside it finds none even though the menu has
        // three.
        assertEquals(0, page.form.findElements("id=item").size());
        assertEquals("Login", page.form.findElement("id=login").getText());
        try {
            // login is inside the form, so searching under the menu throws NoSuchElementException
            // once getText triggers the lookup.
            page.menu.findElement("id=login").getText();
            fail("found outside its parent");
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void oneDriverUntilTearDown() throws Exception {
        // Repeated calls return the same instance.
        assertSame(DriverManager.getDriver(), DriverManager.getDriver());
        Object before = DriverManager.getDriver().getSessionId();
        TearDown();
        // After TearDown, getDriver opens a new session, and the old session's DELETE appears
        // among the recorded commands.
        assertNotSame(before, DriverManager.getDriver().getSessionId());
        assertTrue(AppiumStandIn.commands.contains("DELETE /wd/hub/session/" + before + " "));
    }

    /**
     * Counts the recorded element-find commands whose body contains the given value.
     */
    private static int finds(String value) {
        int count = 0;
        for (String command : AppiumStandIn.commands) {
            count += command.contains("/element {") && command.contains(value) ? 1 : 0;
        }
        return count;
    }
}
