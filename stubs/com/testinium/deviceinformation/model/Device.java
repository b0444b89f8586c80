// Stand-in for the device look-up library com.testinium.deviceinformation, which no registry serves.
package com.testinium.deviceinformation.model;

public class Device {
    private final String deviceProductName;
    private final String uniqueDeviceID;

    public Device(String deviceProductName, String uniqueDeviceID) {
        this.deviceProductName = deviceProductName;
        this.uniqueDeviceID = uniqueDeviceID;
    }

    public String getDeviceProductName() {
        return deviceProductName;
    }

    public String getUniqueDeviceID() {
        return uniqueDeviceID;
    }
}
