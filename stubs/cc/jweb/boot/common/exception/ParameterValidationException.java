/*
 * Stand-in for the framework class cc.jweb.boot.common.exception.ParameterValidationException.
 * JwebController answers an action that throws it with a failed Result carrying its message.
 */
package cc.jweb.boot.common.exception;

/**
 * 参数校验异常
 */
public class ParameterValidationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ParameterValidationException(String message) {
        super(message);
    }
}
