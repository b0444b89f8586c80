/*
 * Names the two run environments: local and Testinium.
 */
package testAutomation.mobile.domainLayer.enums;

public enum Environment {
    LOCAL,
    TESTINIUM
}
