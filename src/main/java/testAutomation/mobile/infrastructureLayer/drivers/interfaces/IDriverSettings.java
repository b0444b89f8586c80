/*
 * Supplies desired capabilities for a Testinium run or a local run; only the local variant may
 * throw IOException or DeviceNotFoundException.
 */
package testAutomation.mobile.infrastructureLayer.drivers.interfaces;

import com.testinium.deviceinformation.exception.DeviceNotFoundException;

import java.io.IOException;

import org.openqa.selenium.remote.DesiredCapabilities;

public interface IDriverSettings {
    DesiredCapabilities getTestiniumCapabilities();

    DesiredCapabilities getLocalCapabilities() throws IOException, DeviceNotFoundException;
}
