package dev.welvilio.bot.dialogs.impl;

/**
 * Utility class for parsing both builtin and wrapper numbers.
 * <br>
 * The methods are null safe and returns null if parser fails.
 * <br>
 */
public final class NumberParser {
    private NumberParser() {
        throw new UnsupportedOperationException("Cannot create an instance of this class");
    }

    /**
     * Despite the def parameter, this returns null for both null and unparsable text.
     */
    public static Integer parseInteger(String text, Integer def) {
        if (text == null) return null;
        try {
            return Integer.parseInt(text);
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer parseInteger(String text) {
        return parseInteger(text, null);
    }


    /**
     * Despite the def parameter, this returns null for both null and unparsable text.
     */
    public static Double parseDouble(String text, Double def) {
        if (text == null) return null;
        try {
            return Double.parseDouble(text);
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    public static Double parseDouble(String text) {
        return parseDouble(text, null);
    }

    /**
     * Despite the def parameter, this returns null for both null and unparsable text.
     */
    public static Float parseFloat(String text, Float def) {
        if (text == null) return null;
        try {
            return Float.parseFloat(text);
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    public static Float parseFloat(String text) {
        return parseFloat(text, null);
    }

    /**
     * Despite the def parameter, this returns null for both null and unparsable text.
     */
    public static Long parseLong(String text, Long def) {
        if (text == null) return null;
        try {
            return Long.parseLong(text);
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long parseLong(String text) {
        return parseLong(text, null);
    }
}
