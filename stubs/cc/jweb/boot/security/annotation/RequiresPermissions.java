/*
 * Stand-in for the framework annotation cc.jweb.boot.security.annotation.RequiresPermissions.
 * This program has no sign-in and no user, so nothing reads it and no permission is enforced.
 */
package cc.jweb.boot.security.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface RequiresPermissions {
    String[] value();

    Logical logical() default Logical.AND;
}
