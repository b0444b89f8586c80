/*
 * Declares the device operations a mobile test can call through one driver handle: context and URL
 * navigation, taps, long presses, swipes and draws by element or by coordinates, element checks
 * and waits, app backgrounding and reset, key presses, and device and browser details. Element
 * arguments use the framework's own IMobileElement type rather than raw Appium elements, so
 * callers never handle the underlying element.
 */
package testAutomation.mobile.domainLayer.contracts;

import java.time.Duration;
import java.util.Set;

import org.openqa.selenium.ScreenOrientation;
import org.openqa.selenium.interactions.Keyboard;

import testAutomation.mobile.domainLayer.enums.KeyboardKey;

public interface IMobileDriver {
    void close();

    void changeContext(String context);

    void getURL(String url);

    String getContext();

    /**
     * Context handles come back as an untyped set, so callers must cast each entry themselves.
     */
    Set<?> getContextHandles();

    String getCurrentUrl();

    String getPageSource();

    void tapWithCoordinates(int x, int y);

    int getWindowWidth();

    int getWindowHeight();

    void navigateToBack();

    void openNotifications();

    void hideKeyboard();

    void tapOnElement(IMobileElement element);

    void longPressOnElement(IMobileElement element);

    void longPressWithDuration(IMobileElement element, int duration);

    void longPressWithCoordinates(int x, int y);

    void swipeWithRatio(int x1, int y1, int x2, int y2, int duration);

    void fingerDraw(int startX, int startY, int endX, int endY, int duration);

    boolean swipeUpUntilElementAppears(IMobileElement element, int timeOutSec);

    ScreenOrientation getOrientation();

    /**
     * The element checks come in pairs, one taking an int timeout and one without, so each
     * implementation decides what wait the no-timeout form uses.
     */
    boolean isElementClickable(IMobileElement element);

    boolean isElementClickable(IMobileElement element, int timeout);

    boolean isElementVisible(IMobileElement element);

    boolean isElementVisible(IMobileElement element, int timeout);

    void waitUntilElementIsVisible(IMobileElement element, int timeout);

    /**
     * Takes a Duration, unlike the int timeouts elsewhere in this interface.
     */
    void runAppInBackground(Duration duration);

    boolean doesElementExist(IMobileElement element, int timeout);

    boolean doesElementExist(IMobileElement element);

    void resetApp();

    Keyboard getKeyboard();

    void forceWait(int seconds);

    void pressKeyCode(KeyboardKey keyCode);

    String getDeviceVersion();

    String getDeviceName();

    String getDeviceModel();

    String getBrowserName();

    void swipeLeft(IMobileElement element);

    void swipeRight(IMobileElement element);

    void swipeUp(IMobileElement element);

    void swipeDown(IMobileElement element);

    void doubleTapOnElement(IMobileElement element);

    void doubleTapWithCoordinates(int x, int y);
}
