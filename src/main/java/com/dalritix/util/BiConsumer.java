/*
 * A two-argument callback that consumes both values and returns nothing.
 */
package com.dalritix.util;

public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
