/*
 * An unchecked exception, so throwing it needs no throws clause. Both constructors pass straight
 * to RuntimeException, and the no-argument one leaves the message null.
 */
package com.dalritix.util;

/**
 * An exception that indicates something was not ready.
 */
public class NotReadyException extends RuntimeException {

    /**
     * Instantiates a new {@link NotReadyException}.
     */
    public NotReadyException() {}

    /**
     * Instantiates a new {@link NotReadyException}.
     *
     * @param message the message to include in the exception.
     */
    public NotReadyException(String message) {
        super(message);
    }
}
