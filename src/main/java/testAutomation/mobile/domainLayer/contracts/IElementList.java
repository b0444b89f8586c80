package testAutomation.mobile.domainLayer.contracts;

import java.util.List;

/**
 * The elements matching one locator, looked up again on every call.
 */
public interface IElementList<T> extends List<T> {
    void setXPathParameters(Object... parameters);
}
