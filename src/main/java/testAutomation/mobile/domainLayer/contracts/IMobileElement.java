package testAutomation.mobile.domainLayer.contracts;

public interface IMobileElement {
    void click();

    void sendKeys(String text);

    void clear();

    String getText();

    String getAttribute(String name);

    boolean isDisplayed();

    boolean isEnabled();

    // Fills {1}, {2}, ... in the locator first given.
    void setXPathParameters(Object... parameters);

    // These look only inside this element.
    IMobileElement findElement(String locator);

    IElementList<IMobileElement> findElements(String locator);
}
