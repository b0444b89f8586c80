/*
 * Page model for the home screen: the device wrapper plus three located elements, namely the
 * user-name field, every TextView, and an element whose text fills a {1} placeholder.
 */
package testAutomation.mobile.applicationLayer.pages;

import testAutomation.mobile.domainLayer.contracts.IElementList;
import testAutomation.mobile.domainLayer.contracts.IMobileDriver;
import testAutomation.mobile.domainLayer.contracts.IMobileElement;
import testAutomation.mobile.domainLayer.pomBase.Find;

public class HomePage {
    public IMobileDriver device;

    @Find("id=username")
    public IMobileElement userName;

    @Find("class=android.widget.TextView")
    public IElementList<IMobileElement> texts;

    @Find("//*[@text='{1}']")
    public IMobileElement withText;
}
