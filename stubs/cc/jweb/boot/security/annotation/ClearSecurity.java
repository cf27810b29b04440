/*
 * Stand-in for the framework annotation cc.jweb.boot.security.annotation.ClearSecurity (an action open
 * to all). No permission is enforced in this program, so nothing reads it.
 */
package cc.jweb.boot.security.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface ClearSecurity {
}
