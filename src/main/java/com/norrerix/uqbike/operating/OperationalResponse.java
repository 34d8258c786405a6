/*
 * Generic callback in which success gets a typed response and fail gets a message string.
 */
package com.norrerix.uqbike.operating;

public interface OperationalResponse<T> {
    void success(T response);
    void fail(String failString);
}
