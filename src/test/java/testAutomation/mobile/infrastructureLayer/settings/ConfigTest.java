/*
 * Checks how Config turns the platform property into a Platform, which depends on the key
 * property. With no key, the value is matched ignoring case and "iPhone" also means iOS. With a
 * key, only ANDROID, IOS and MAC are accepted exactly, and a rejected value shows as an
 * AssertionError.
 */
package testAutomation.mobile.infrastructureLayer.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

import testAutomation.mobile.domainLayer.enums.Platform;

public class ConfigTest {
    private final Config config = Config.getInstance();

    @After
    public void clearProperties() {
        System.clearProperty("key");
        System.clearProperty("platform");
    }

    @Test
    public void localPlatformIgnoresCase() {
        assertEquals("http://127.0.0.1:4723/wd/hub", config.getLocalAppiumRemoteAddress());
        assertEquals(Platform.ANDROID, platform("aNdRoId"));
        assertEquals(Platform.IOS, platform("IOS"));
        assertEquals(Platform.IOS, platform("iPhone"));
        assertFails("mac");
    }

    @Test
    public void testiniumPlatformIsExact() {
        System.setProperty("key", "secret");
        assertEquals(Platform.ANDROID, platform("ANDROID"));
        assertEquals(Platform.IOS, platform("MAC"));
        assertEquals(Platform.IOS, platform("IOS"));
        assertFails("android");
        // An empty key is neither local nor remote, since even ANDROID, which is accepted in both
        // modes above, must then be rejected.
        System.setProperty("key", "");
        assertFails("ANDROID");
    }

    private Platform platform(String value) {
        System.setProperty("platform", value);
        return config.getPlatform();
    }

    private void assertFails(String value) {
        try {
            platform(value);
        } catch (AssertionError expected) {
            return;
        }
        fail("accepted " + value);
    }
}
