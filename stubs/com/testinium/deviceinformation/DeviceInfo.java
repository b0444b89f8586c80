// Stand-in for the device look-up library com.testinium.deviceinformation, which no registry serves.
// The connected device is the one the system properties deviceProductName and deviceUdid describe.
package com.testinium.deviceinformation;

import com.testinium.deviceinformation.exception.DeviceNotFoundException;
import com.testinium.deviceinformation.model.Device;

public class DeviceInfo {
    public Device getFirstDevice() throws DeviceNotFoundException {
        String productName = System.getProperty("deviceProductName");
        if (productName == null || productName.isEmpty()) {
            throw new DeviceNotFoundException("No device connected");
        }
        return new Device(productName, System.getProperty("deviceUdid"));
    }
}
