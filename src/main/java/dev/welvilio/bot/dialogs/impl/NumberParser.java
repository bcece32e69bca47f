/*
 * Wraps the JDK number parsers for Integer, Double, Float and Long. Each type has a two-argument
 * form that returns def when text is null or unparseable, and a one-argument form that passes null
 * as def.
 */
package dev.welvilio.bot.dialogs.impl;

/**
 * Utility class for parsing both builtin and wrapper numbers.
 * <br>
 * The methods are null safe and returns null if parser fails.
 * <br>
 */
public final class NumberParser {
    /**
     * Throws so that even reflective construction of this static-only class fails.
     */
    private NumberParser() {
        throw new UnsupportedOperationException("Cannot create an instance of this class");
    }

    public static Integer parseInteger(String text, Integer def) {
        if (text == null) return def;
        try {
            // parseInt neither trims nor accepts decimals: parseInteger(" 12", 0) and
            // parseInteger("1.5", 0) both give 0, and "2147483648" overflows to def.
            return Integer.parseInt(text);
        }
        catch (NumberFormatException e) {
            return def;
        }
    }

    public static Integer parseInteger(String text) {
        return parseInteger(text, null);
    }


    public static Double parseDouble(String text, Double def) {
        if (text == null) return def;
        try {
            // parseDouble trims whitespace and maps out-of-range values to infinity instead of
            // failing, so "1e400" gives Infinity, not def.
            return Double.parseDouble(text);
        }
        catch (NumberFormatException e) {
            return def;
        }
    }

    public static Double parseDouble(String text) {
        return parseDouble(text, null);
    }

    public static Float parseFloat(String text, Float def) {
        if (text == null) return def;
        try {
            return Float.parseFloat(text);
        }
        catch (NumberFormatException e) {
            return def;
        }
    }

    public static Float parseFloat(String text) {
        return parseFloat(text, null);
    }

    public static Long parseLong(String text, Long def) {
        if (text == null) return def;
        try {
            return Long.parseLong(text);
        }
        catch (NumberFormatException e) {
            return def;
        }
    }

    public static Long parseLong(String text) {
        return parseLong(text, null);
    }
}
