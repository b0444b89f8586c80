// Stand-in for the device look-up library com.testinium.deviceinformation, which no registry serves.
package com.testinium.deviceinformation.exception;

public class DeviceNotFoundException extends Exception {
    public DeviceNotFoundException(String message) {
        super(message);
    }
}
