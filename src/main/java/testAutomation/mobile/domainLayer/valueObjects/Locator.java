package testAutomation.mobile.domainLayer.valueObjects;

/**
 * A locator text such as "id=login"; LocatorConverter turns it into a By.
 */
public class Locator {
    public String By;

    public Locator(String by) {
        By = by;
    }
}
