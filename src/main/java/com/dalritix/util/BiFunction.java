/*
 * A two-argument function that maps a T and a U to an R.
 */
package com.dalritix.util;

public interface BiFunction<T, U, R>{
    R apply(T t, U u);
}
