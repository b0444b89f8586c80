/*
 * Single-method logging contract; LogService implements it with a method reference.
 */
package testAutomation.mobile.domainLayer.contracts;

public interface ILogger {
    void logInfo(String message);
}
