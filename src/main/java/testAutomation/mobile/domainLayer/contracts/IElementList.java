/*
 * A java.util.List that also accepts XPath placeholder parameters.
 */
package testAutomation.mobile.domainLayer.contracts;

import java.util.List;

public interface IElementList<T> extends List<T> {
    void setXPathParameters(Object... parameters);
}
