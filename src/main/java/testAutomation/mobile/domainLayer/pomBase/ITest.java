/*
 * Contract for test classes: one init hook that takes no arguments.
 */
package testAutomation.mobile.domainLayer.pomBase;

public interface ITest {
    void init();
}
