/*
 * Declares the elements the tests exercise: a text field, a checkable element, a disabled, a
 * hidden and an absent element, two containers, a two-placeholder XPath and a list.
 */
package testAutomation.mobile.applicationLayer.pages;

import testAutomation.mobile.domainLayer.contracts.IElementList;
import testAutomation.mobile.domainLayer.contracts.IMobileDriver;
import testAutomation.mobile.domainLayer.contracts.IMobileElement;
import testAutomation.mobile.domainLayer.pomBase.Find;

// A page over stubs/appium/screen.xml for the tests.
public class ScreenPage {
    public IMobileDriver device;

    @Find("id=username")
    public IMobileElement username;

    @Find("id=remember")
    public IMobileElement remember;

    @Find("id=disabled")
    public IMobileElement disabled;

    /**
     * A 1-second wait keeps checks on this element fast; it exists but is not visible.
     */
    @Find(value = "id=hidden", timeout = 1)
    public IMobileElement hidden;

    /**
     * No element has this id, so lookups fail after 1 second instead of the default 10.
     */
    @Find(value = "id=missing", timeout = 1)
    public IMobileElement missing;

    /**
     * {1} fills the resource id and {2} the text.
     */
    @Find("//*[@resource-id='{1}' and @text='{2}']")
    public IMobileElement byIdAndText;

    @Find("id=form")
    public IMobileElement form;

    @Find("id=menu")
    public IMobileElement menu;

    @Find("id=footer")
    public IMobileElement footer;

    @Find("id=item")
    public IElementList<IMobileElement> items;
}
