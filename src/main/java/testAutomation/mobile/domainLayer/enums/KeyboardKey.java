package testAutomation.mobile.domainLayer.enums;

/**
 * Named as in java-client's AndroidKey, which these are mapped to by name.
 */
public enum KeyboardKey {
    ENTER,
    BACK,
    HOME,
    DEL,
    SEARCH
}
