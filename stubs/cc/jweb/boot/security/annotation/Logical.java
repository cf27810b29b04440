/*
 * Stand-in for the framework enum cc.jweb.boot.security.annotation.Logical (how several permissions
 * combine). No permission is enforced in this program.
 */
package cc.jweb.boot.security.annotation;

public enum Logical {
    AND, OR
}
