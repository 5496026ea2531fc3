/*
 * A one-argument function that maps a value of T to R.
 */
package com.dalritix.util;

public interface Function<T, R> {
    R apply(T t);
}
