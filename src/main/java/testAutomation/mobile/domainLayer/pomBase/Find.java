package testAutomation.mobile.domainLayer.pomBase;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a page's IMobileElement or IElementList field with its locator, for example "id=login",
 * and how many seconds a lookup waits for it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Find {
    String value();

    int timeout() default 10;
}
