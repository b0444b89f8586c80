/*
 * Exercises every MobileDriver operation against AppiumStandIn, started on port 4723 with
 * screen.xml; its commands list holds what was sent. Gestures with no visible effect are checked
 * through the last recorded commands with assertSent and assertSwipe. State changes are checked
 * through page elements and getters. Each test starts from a reset app.
 */
package testAutomation.mobile.domainLayer.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import appium.AppiumStandIn;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.ScreenOrientation;
import org.openqa.selenium.TimeoutException;

import testAutomation.mobile.applicationLayer.pages.ScreenPage;
import testAutomation.mobile.domainLayer.contracts.IMobileDriver;
import testAutomation.mobile.domainLayer.enums.KeyboardKey;

public class MobileDriverTest extends testAutomation.mobile.domainLayer.pomBase.Test {
    private ScreenPage page;
    private IMobileDriver device;

    @BeforeClass
    public static void startAppium() throws Exception {
        AppiumStandIn.start(4723, "stubs/appium/screen.xml");
    }

    @Override
    public void init() {
        // page is filled before init runs, so the driver wrapper can be taken from it.
        device = page.device;
    }

    @Before
    public void resetScreen() {
        // Runs before every test so typed text or checked state does not carry over.
        device.resetApp();
    }

    @Test
    public void taps() {
        device.tapOnElement(page.remember);
        // The tap toggled the element, so checked now reads "true".
        assertEquals("true", page.remember.getAttribute("checked"));
        device.tapWithCoordinates(100, 200);
        // assertSent(1, ...) inspects the command sent just before it, so each one must directly
        // follow its gesture.
        assertSent(1, "touch/perform{actions:[{action:tap,options:{x:100,y:200}}]}");
        device.doubleTapOnElement(page.username);
        // Only the prefix is matched; the element id that follows is not compared.
        assertSent(1, "{action:tap,options:{count:2,element:");
        device.doubleTapWithCoordinates(5, 6);
        assertSent(1, "{action:tap,options:{x:5,count:2,y:6}}");
    }

    @Test
    public void longPresses() {
        device.longPressOnElement(page.username);
        assertSent(1, "{action:longPress,options:{element:");
        device.longPressWithDuration(page.username, 1500);
        assertSent(1, "duration:1500");
        device.longPressWithCoordinates(7, 8);
        assertSent(1, "{action:longPress,options:{x:7,y:8}},{action:release");
    }

    @Test
    public void swipes() {
        // window [0,0][1080,1920], menu [0,1000][1080,1900]
        device.swipeWithRatio(50, 80, 50, 20, 300);
        // 1920 * 80 / 100 = 1536 and 1920 * 20 / 100 = 384, at x = 1080 * 50 / 100 = 540.
        assertSwipe(540, 1536, 300, 540, 384);
        device.resetApp();
        device.swipeLeft(page.menu);
        // The menu is 1080 wide and 900 high: 90% and 10% of the width give x 972 and 108, and mid
        // height gives 1000 + 450 = 1450.
        assertSwipe(972, 1450, 500, 108, 1450);
        device.swipeRight(page.menu);
        assertSwipe(108, 1450, 500, 972, 1450);
        device.swipeUp(page.menu);
        // 90% and 10% of the height give 1000 + 810 = 1810 and 1000 + 90 = 1090.
        assertSwipe(540, 1810, 500, 540, 1090);
        device.resetApp();
        device.swipeDown(page.menu);
        assertSwipe(540, 1090, 500, 540, 1810);
        device.fingerDraw(1, 2, 3, 4, 100);
        // fingerDraw takes pixels as given, with no scaling.
        assertSwipe(1, 2, 100, 3, 4);
    }

    @Test
    public void swipeUpUntilElementAppears() {
        // The footer starts out not visible, so swiping has to bring it into view.
        assertFalse(device.isElementVisible(page.footer, 1));
        assertTrue(device.swipeUpUntilElementAppears(page.footer, 10));
        // The missing element never appears, so the loop gives up after about 2 seconds and
        // returns false.
        assertFalse(device.swipeUpUntilElementAppears(page.missing, 2));
    }

    @Test
    public void checks() {
        // Both overloads are checked; the default one would wait up to 10 seconds only if the
        // element were absent.
        assertTrue(device.isElementVisible(page.username) && device.isElementVisible(page.username, 1));
        assertTrue(device.isElementClickable(page.username) && device.isElementClickable(page.username, 1));
        // The hidden element is present in the tree, so existence holds even though visibility
        // does not.
        assertTrue(device.doesElementExist(page.hidden) && device.doesElementExist(page.hidden, 1));
        assertFalse(device.isElementVisible(page.hidden, 1));
        assertFalse(device.isElementClickable(page.disabled, 1));
        // A missing element also fails the clickable wait, after the 1-second timeout.
        assertFalse(device.isElementClickable(page.missing, 1));
        assertFalse(device.doesElementExist(page.missing));
        assertFalse(device.doesElementExist(page.missing, 1));
    }

    @Test(expected = TimeoutException.class)
    public void waitUntilElementIsVisibleThrowsForHiddenElement() {
        // Unlike isElementVisible, this call lets the TimeoutException escape.
        device.waitUntilElementIsVisible(page.hidden, 1);
    }

    @Test
    public void appAndDevice() {
        device.changeContext("WEBVIEW_1");
        assertEquals("WEBVIEW_1", device.getContext());
        assertEquals("[NATIVE_APP, WEBVIEW_1]", device.getContextHandles().toString());
        device.getURL("http://app.test/home");
        assertEquals("http://app.test/home", device.getCurrentUrl());
        page.username.sendKeys("ada");
        // Typed text appears as the text attribute of the username node in the page source.
        assertTrue(device.getPageSource().contains("resource-id=\"username\" text=\"ada\""));
        device.resetApp();
        // resetApp clears the typed text.
        assertEquals("", page.username.getText());
        assertEquals(1080, device.getWindowWidth());
        assertEquals(1920, device.getWindowHeight());
        assertEquals(ScreenOrientation.PORTRAIT, device.getOrientation());
        // The version comes from the session capability; name, model and browser come from Config.
        assertEquals("11 Android Emulator Android SDK built for x86 Chrome", device.getDeviceVersion() + " "
                + device.getDeviceName() + " " + device.getDeviceModel() + " " + device.getBrowserName());

        device.navigateToBack();
        device.openNotifications();
        device.hideKeyboard();
        device.pressKeyCode(KeyboardKey.ENTER);
        device.runAppInBackground(Duration.ofSeconds(3));
        device.getKeyboard().sendKeys("x");
        device.close();
        // Counting back from the end: close is the last command (1), and each earlier call is one
        // further back, so the seven calls above must keep this order.
        assertSent(7, "/back");
        assertSent(6, "/appium/device/open_notifications");
        assertSent(5, "/appium/device/hide_keyboard");
        // ENTER is sent as Android key code 66.
        assertSent(4, "/appium/device/press_keycode{keycode:66");
        assertSent(3, "/appium/app/background{seconds:3.0}");
        assertSent(2, "/actions{actions:[{type:key");
        assertSent(1, "/appium/app/close");
        long start = System.currentTimeMillis();
        device.forceWait(1);
        // forceWait must block for at least the full second.
        assertTrue(System.currentTimeMillis() - start >= 1000);
    }

    /**
     * The arguments are start x, start y, wait in ms, end x and end y, matching the press, wait
     * and moveTo sequence.
     */
    private static void assertSwipe(int x1, int y1, int ms, int x2, int y2) {
        assertSent(1, "{x:" + x1 + ",y:" + y1 + "}},{action:wait,options:{ms:" + ms + "}},{action:moveTo,options:{x:" + x2 + ",y:" + y2 + "}}");
    }

    // The stand-in's back-th last command, without quotes and white space, holds part.
    private static void assertSent(int back, String part) {
        String command = AppiumStandIn.commands.get(AppiumStandIn.commands.size() - back).replaceAll("[\\s\"]", "");
        // The full command is the failure message, so a mismatch shows what was actually sent.
        assertTrue(command, command.contains(part));
    }
}
