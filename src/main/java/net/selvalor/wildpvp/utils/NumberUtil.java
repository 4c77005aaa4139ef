/*
 * Formats whole numbers for display with comma grouping fixed to the US locale, whatever the
 * server's default locale is.
 */
package net.selvalor.wildpvp.utils;

import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtil {
    /**
     * Groups thousands with commas, so 1234 gives "1,234".
     */
    public static String formatNumberByCommas(long number) {
        return NumberFormat.getNumberInstance(Locale.US).format(number);
    }
}
