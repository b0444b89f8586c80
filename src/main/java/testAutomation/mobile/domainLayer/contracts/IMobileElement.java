package testAutomation.mobile.domainLayer.contracts;

/**
 * What page code calls on an element.
 */
public interface IMobileElement {
    void click();

    void sendKeys(String text);

    void clear();

    String getText();

    String getAttribute(String name);

    boolean isDisplayed();

    boolean isEnabled();

    /**
     * Fills {1}, {2}, ... in the locator first given with these values.
     */
    void setXPathParameters(Object... parameters);

    /**
     * Looks only inside this element.
     */
    IMobileElement findElement(String locator);

    IElementList<IMobileElement> findElements(String locator);
}
