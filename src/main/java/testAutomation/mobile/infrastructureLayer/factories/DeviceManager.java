/*
 * Looks up the first connected device through DeviceInfo and fails the running test when none is
 * found.
 */
package testAutomation.mobile.infrastructureLayer.factories;

import com.testinium.deviceinformation.DeviceInfo;
import com.testinium.deviceinformation.exception.DeviceNotFoundException;
import com.testinium.deviceinformation.model.Device;

import org.junit.Assert;

public class DeviceManager {

    /**
     * The first connected device; none fails the test.
     */
    public static Device getDeviceInfo() {
        try {
            return new DeviceInfo().getFirstDevice();
        } catch (DeviceNotFoundException e) {
            Assert.fail("Bağlı cihaz bulunamadı.");
        }
        // Assert.fail always throws AssertionError, so this return only satisfies the compiler.
        return null;
    }
}
