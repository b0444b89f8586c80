/*
 * Names the two mobile platforms, Android and iOS.
 */
package testAutomation.mobile.domainLayer.enums;

public enum Platform {
    ANDROID,
    IOS
}
