/*
 * Small static helpers: null checks, list mapping, minimum and folding over lists with the
 * project's Function and BiFunction types, and rupee price formatting. Price formatting uses US
 * symbols regardless of the device locale, so grouping is always a comma and the decimal mark a
 * point.
 */
package com.dalritix.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Util {

    private Util() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T firstItem(List<T> list) {
        // Null and empty lists both give null, and so does a list whose first item is null.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static <T, R> List<R> mapItems(List<T> list, Function<T, R> function) {
        List<R> result = new ArrayList<>();
        // Preserves order; a null list throws.
        for (T item : list) {
            result.add(function.apply(item));
        }
        return result;
    }

    /**
     * Smallest item by the comparison (negative when the first is smaller); defaultValue for an
     * empty list.
     */
    public static <T> T minItem(List<T> list, T defaultValue, BiFunction<T, T, Integer> comparison) {
        T min = firstItem(list);
        // A null first item is treated like an empty list, returning defaultValue.
        if (min == null) {
            return defaultValue;
        }
        for (T item : list) {
            // Only a strictly smaller item replaces the current minimum, so among equal items the
            // first one wins; the first item is also compared with itself once.
            if (comparison.apply(item, min) < 0) {
                min = item;
            }
        }
        return min;
    }

    /**
     * Folds left to right from initial, e.g. summing [1, 2, 3] from 0 goes 1, 3, 6.
     */
    public static <T, R> R reduce(List<T> list, BiFunction<R, T, R> accumulate, R initial) {
        R result = initial;
        for (T item : list) {
            result = accumulate.apply(result, item);
        }
        return result;
    }

    /**
     * Rupees with two decimals: 1299.5 gives "\u20B9 1,299.50".
     */
    public static String getFancyPriceFromDecimalValueDouble(double value) {
        return formatPrice(value, "#,##0.00", RoundingMode.HALF_UP);
    }

    /**
     * Whole rupees, the fraction cut off: 1299.5 gives "\u20B9 1,299".
     */
    public static String getFancyPriceFromDecimalValueint(double value) {
        return formatPrice(value, "#,##0", RoundingMode.DOWN);
    }

    private static String formatPrice(double value, String pattern, RoundingMode roundingMode) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        // HALF_UP turns 0.125 into 0.13; DOWN truncates toward zero, so -5.9 becomes -5.
        format.setRoundingMode(roundingMode);
        return "\u20B9 " + format.format(value);
    }
}
