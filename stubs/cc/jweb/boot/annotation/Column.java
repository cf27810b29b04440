/*
 * Stand-in for the framework annotation cc.jweb.boot.annotation.Column: names the table column of a
 * model field.
 */
package cc.jweb.boot.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String field();
}
