/*
 * Adapts an Appium driver to IMobileDriver. Element arguments are resolved to live Appium elements
 * through bound, and gestures are built as TouchAction chains. Swipes share one path: percentages
 * of an area go through swipeInside into pixel points for fingerDraw. Visibility, clickability and
 * presence checks run WaitService waits, and holds turns a thrown RuntimeException into false;
 * waitUntilElementIsVisible lets the exception propagate instead. Device name, model and browser
 * come from Config, not from the device.
 */
package testAutomation.mobile.domainLayer.adapters;

import static io.appium.java_client.touch.TapOptions.tapOptions;
import static io.appium.java_client.touch.LongPressOptions.longPressOptions;
import static io.appium.java_client.touch.WaitOptions.waitOptions;
import static io.appium.java_client.touch.offset.ElementOption.element;
import static io.appium.java_client.touch.offset.PointOption.point;

import io.appium.java_client.AppiumDriver;
import io.appium.java_client.HidesKeyboard;
import io.appium.java_client.MobileElement;
import io.appium.java_client.TouchAction;
import io.appium.java_client.android.AndroidDriver;
import io.appium.java_client.android.nativekey.AndroidKey;
import io.appium.java_client.android.nativekey.KeyEvent;

import java.time.Duration;
import java.util.Set;

import org.openqa.selenium.Point;
import org.openqa.selenium.Rectangle;
import org.openqa.selenium.ScreenOrientation;
import org.openqa.selenium.interactions.Keyboard;

import testAutomation.mobile.domainLayer.contracts.IInternalMobileElement;
import testAutomation.mobile.domainLayer.contracts.IMobileDriver;
import testAutomation.mobile.domainLayer.contracts.IMobileElement;
import testAutomation.mobile.domainLayer.enums.KeyboardKey;
import testAutomation.mobile.infrastructureLayer.services.WaitService;
import testAutomation.mobile.infrastructureLayer.settings.Config;

/**
 * Gesture durations are in milliseconds; the overloads without a timeout wait up to 10 seconds.
 */
public class MobileDriver implements IMobileDriver {
    /**
     * Shared Config singleton, read only by the device name, model and browser getters.
     */
    private static Config config = Config.getInstance();
    private static final int DEFAULT_TIMEOUT = 10;
    /**
     * Milliseconds each swipe waits between press and move; used by the element swipes and by the
     * swipe-until loop.
     */
    private static final int SWIPE_DURATION = 500;
    private final AppiumDriver<MobileElement> driver;

    public MobileDriver(AppiumDriver<MobileElement> driver) {
        this.driver = driver;
    }

    @Override
    public void close() {
        driver.closeApp();
    }

    @Override
    public void changeContext(String context) {
        driver.context(context);
    }

    @Override
    public void getURL(String url) {
        driver.get(url);
    }

    @Override
    public String getContext() {
        return driver.getContext();
    }

    @Override
    public Set<?> getContextHandles() {
        return driver.getContextHandles();
    }

    @Override
    public String getCurrentUrl() {
        return driver.getCurrentUrl();
    }

    @Override
    public String getPageSource() {
        return driver.getPageSource();
    }

    @Override
    public void tapWithCoordinates(int x, int y) {
        // Coordinates are absolute screen pixels, not percentages.
        new TouchAction<>(driver).tap(point(x, y)).perform();
    }

    @Override
    public int getWindowWidth() {
        return driver.manage().window().getSize().getWidth();
    }

    @Override
    public int getWindowHeight() {
        return driver.manage().window().getSize().getHeight();
    }

    @Override
    public void navigateToBack() {
        driver.navigate().back();
    }

    /**
     * Works only when the wrapped driver is an Android driver; any other driver makes this cast
     * throw ClassCastException.
     */
    @Override
    public void openNotifications() {
        ((AndroidDriver<MobileElement>) driver).openNotifications();
    }

    @Override
    public void hideKeyboard() {
        ((HidesKeyboard) driver).hideKeyboard();
    }

    @Override
    public void tapOnElement(IMobileElement element) {
        new TouchAction<>(driver).tap(tapOptions().withElement(element(bound(element)))).perform();
    }

    @Override
    public void longPressOnElement(IMobileElement element) {
        // release ends the press; without it the finger would stay down.
        new TouchAction<>(driver).longPress(longPressOptions().withElement(element(bound(element)))).release().perform();
    }

    @Override
    public void longPressWithDuration(IMobileElement element, int duration) {
        // The duration is in milliseconds, so 1500 holds the press for one and a half seconds.
        new TouchAction<>(driver).longPress(longPressOptions().withElement(element(bound(element))).withDuration(Duration.ofMillis(duration))).release().perform();
    }

    @Override
    public void longPressWithCoordinates(int x, int y) {
        new TouchAction<>(driver).longPress(point(x, y)).release().perform();
    }

    @Override
    public void swipeWithRatio(int x1, int y1, int x2, int y2, int duration) {
        // The area is the whole window, so with a 1080x1920 window the ratios (50, 80) to (50, 20)
        // become pixel points (540, 1536) to (540, 384).
        swipeInside(new Rectangle(new Point(0, 0), driver.manage().window().getSize()), x1, y1, x2, y2, duration);
    }

    @Override
    public void fingerDraw(int startX, int startY, int endX, int endY, int duration) {
        // The wait between press and moveTo sets how long the drag takes; a shorter duration gives
        // a faster fling.
        new TouchAction<>(driver).press(point(startX, startY)).waitAction(waitOptions(Duration.ofMillis(duration)))
                .moveTo(point(endX, endY)).release().perform();
    }

    @Override
    public boolean swipeUpUntilElementAppears(IMobileElement element, int timeOutSec) {
        // Deadline in milliseconds; the long multiplier keeps large second counts from overflowing
        // int. A timeout of zero or less skips the loop and returns false.
        long end = System.currentTimeMillis() + timeOutSec * 1000L;
        while (System.currentTimeMillis() < end) {
            // Each check waits up to 1 second, so one round costs about a second plus a swipe, and
            // a check begun just before the deadline can run past it. An element already visible
            // returns true with no swipe.
            if (isElementVisible(element, 1)) {
                return true;
            }
            // Drags from 70% to 30% of the window height at mid-width, moving the content up to
            // show what lies below.
            swipeWithRatio(50, 70, 50, 30, SWIPE_DURATION);
        }
        return false;
    }

    @Override
    public ScreenOrientation getOrientation() {
        return driver.getOrientation();
    }

    @Override
    public boolean isElementClickable(IMobileElement element) {
        return isElementClickable(element, DEFAULT_TIMEOUT);
    }

    @Override
    public boolean isElementClickable(IMobileElement element, int timeout) {
        // holds turns a thrown wait failure into false instead of an exception.
        return holds(() -> WaitService.waitUntilElementClickable(driver, element, timeout));
    }

    @Override
    public boolean isElementVisible(IMobileElement element) {
        return isElementVisible(element, DEFAULT_TIMEOUT);
    }

    @Override
    public boolean isElementVisible(IMobileElement element, int timeout) {
        return holds(() -> WaitService.waitUntilElementVisible(driver, element, timeout));
    }

    @Override
    public void waitUntilElementIsVisible(IMobileElement element, int timeout) {
        // Unlike isElementVisible, a failed wait here propagates as whatever exception WaitService
        // throws.
        WaitService.waitUntilElementVisible(driver, element, timeout);
    }

    @Override
    public void runAppInBackground(Duration duration) {
        driver.runAppInBackground(duration);
    }

    @Override
    public boolean doesElementExist(IMobileElement element, int timeout) {
        // Presence only needs the element in the screen tree; it may still be hidden, so
        // doesElementExist can be true where isElementVisible is false.
        return holds(() -> WaitService.waitUntilElementPresent(driver, element, timeout));
    }

    @Override
    public boolean doesElementExist(IMobileElement element) {
        return doesElementExist(element, DEFAULT_TIMEOUT);
    }

    @Override
    public void resetApp() {
        driver.resetApp();
    }

    @Override
    public Keyboard getKeyboard() {
        return driver.getKeyboard();
    }

    @Override
    public void forceWait(int seconds) {
        try {
            // Seconds become milliseconds as a long so large values cannot overflow.
            Thread.sleep(seconds * 1000L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption; the wait then
            // ends early.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void pressKeyCode(KeyboardKey keyCode) {
        ((AndroidDriver<MobileElement>) driver).pressKey(new KeyEvent(AndroidKey.valueOf(keyCode.name())));
    }

    @Override
    public String getDeviceVersion() {
        // Reads the platformVersion capability of the session; if it is absent, String.valueOf
        // gives the text "null".
        return String.valueOf(driver.getCapabilities().getCapability("platformVersion"));
    }

    @Override
    public String getDeviceName() {
        // Comes from configuration, not from the connected device.
        return config.getDeviceName();
    }

    @Override
    public String getDeviceModel() {
        return config.getDeviceModel();
    }

    @Override
    public String getBrowserName() {
        return config.getBrowserName();
    }

    @Override
    public void swipeLeft(IMobileElement element) {
        // Percentages are of the element's own rectangle: for a menu at [0,1000][1080,1900] the
        // swipe runs from (972, 1450) to (108, 1450), at mid height.
        swipeInside(bound(element).getRect(), 90, 50, 10, 50, SWIPE_DURATION);
    }

    @Override
    public void swipeRight(IMobileElement element) {
        swipeInside(bound(element).getRect(), 10, 50, 90, 50, SWIPE_DURATION);
    }

    @Override
    public void swipeUp(IMobileElement element) {
        // From 90% to 10% of the element's height, which for that menu is (540, 1810) to (540,
        // 1090).
        swipeInside(bound(element).getRect(), 50, 90, 50, 10, SWIPE_DURATION);
    }

    @Override
    public void swipeDown(IMobileElement element) {
        swipeInside(bound(element).getRect(), 50, 10, 50, 90, SWIPE_DURATION);
    }

    @Override
    public void doubleTapOnElement(IMobileElement element) {
        // A tap count of 2 makes the single tap action a double tap.
        new TouchAction<>(driver).tap(tapOptions().withElement(element(bound(element))).withTapsCount(2)).perform();
    }

    @Override
    public void doubleTapWithCoordinates(int x, int y) {
        new TouchAction<>(driver).tap(tapOptions().withPosition(point(x, y)).withTapsCount(2)).perform();
    }

    /**
     * Only RuntimeExceptions are caught, which covers wait timeouts and failed lookups; Errors
     * still propagate.
     */
    private boolean holds(Runnable wait) {
        try {
            wait.run();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // Element arguments are ElementService proxies: this call looks the element up afresh.
    private MobileElement bound(IMobileElement element) {
        // An IMobileElement that does not implement IInternalMobileElement makes this cast throw
        // ClassCastException.
        return ((IInternalMobileElement) element).getBindedElement();
    }

    // From and to points are percentages of the area.
    private void swipeInside(Rectangle area, int fromX, int fromY, int toX, int toY, int duration) {
        // Multiplying before dividing keeps precision in integer arithmetic, and results truncate
        // toward zero. For the 900-pixel-high menu at y 1000, 90% gives 1000 + 900 * 90 / 100 =
        // 1810.
        fingerDraw(area.x + area.width * fromX / 100, area.y + area.height * fromY / 100,
                area.x + area.width * toX / 100, area.y + area.height * toY / 100, duration);
    }
}
