/*
 * An empty interface that declares no members at all.
 */
package testAutomation.mobile.domainLayer.contracts;

public interface IConfig {
}
