/*
 * Static helpers shared by the dialog classes: null and blank guards that throw
 * NullPointerException, null-tolerant access to the last element of an array or list, a whitespace
 * tokenizer, and map factories. splitWords calls splitWithLimit, which calls splitTokens, so only
 * the whitespace branch of splitTokens is reached from these entry points. ContextImpl pairs
 * splitWords with capLength to turn request input into arguments. The manager and the dialog
 * classes use the guards and map helpers while building and routing dialogs.
 */
package dev.welvilio.bot.dialogs.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Null checks, blank checks, whitespace splitting and map helpers used by the dialog implementation.
public final class CommonUtils {

    /**
     * Returns its argument unchanged, so the check can sit inside an assignment, as the
     * constructors in this package use it.
     */
    public static <T> T requireNonNull(final T obj) {
        if (obj == null) throw new NullPointerException();
        return obj;
    }

    public static <T> T requireNonNull(final T obj, final String message) {
        if (obj == null) throw new NullPointerException(message);
        return obj;
    }

    /**
     * Blank means null, empty or only whitespace, as judged by isBlank; such input raises
     * NullPointerException with the given message rather than IllegalArgumentException.
     */
    public static <T extends CharSequence> T requireNotBlank(@Nullable final T str, final String message) {
        if (isBlank(str)) throw new NullPointerException(message);
        return str;
    }

    public static <T> T firstNonNull(final T first, final T second) {
        return first != null ? first : second;
    }

    /**
     * Returns null for a null or empty array and also when the last slot holds null, so callers
     * cannot tell these cases apart.
     */
    public static <T> T last(final T[] array) {
        if (array == null || array.length == 0) return null;
        return array[array.length - 1];
    }

    public static <T> T last(@Nullable final List<T> list) {
        if (list == null || list.isEmpty()) return null;
        return list.get(list.size() - 1);
    }

    @NotNull
    public static <K, V> Map<K, V> orEmptyMap(@Nullable final Map<K, V> map) {
        // A null map becomes a new empty HashMap; a non-null map is returned as is, not copied.
        return map == null ? newHashMap(0) : map;
    }

    private static int length(@Nullable final CharSequence cs) {
        return cs == null ? 0 : cs.length();
    }

    // -- String splitting -----------------------------------------------------

    /**
     * Splits the input on whitespace, dropping empty tokens (no limit).
     *
     * @param input String to parse, may be null
     * @return array of parsed Strings, {@code null} if null String input
     */
    public static String[] splitWords(final String input) {
        return splitWithLimit(input, null, -1);
    }

    // Always splits on whitespace without a limit, whatever is passed.
    private static String[] splitWithLimit(final String input, final String separatorChars, final int max) {
        return splitTokens(input, null, -1, false);
    }

    /**
     * Scans the input once, with match recording whether the current token has any non-separator
     * character yet. At each separator a pending token is emitted and start moves past the
     * separator, so runs of separators yield no empty tokens. For input "  go  back " this gives
     * ["go", "back"]. Null input gives null and empty input an empty array.
     */
    private static String[] splitTokens(final String input, final String separatorChars,
                                        final int max, final boolean preserveAllTokens) {
        if (input == null) return null;
        final int length = input.length();
        if (length == 0) return new String[0];

        final List<String> list = new ArrayList<>();
        int sizePlus1 = 1;
        int i = 0, start = 0;
        boolean match = false;

        if (separatorChars == null) {
            while (i < length) {
                if (Character.isWhitespace(input.charAt(i))) {
                    if (match) {
                        // sizePlus1 is the number of tokens emitted plus one; reaching max moves i
                        // to the end so the last token takes the rest of the input. With the max
                        // of -1 passed from splitWithLimit this never matches, so there is no
                        // token limit.
                        if (sizePlus1++ == max) {
                            i = length;
                        }
                        list.add(input.substring(start, i));
                        match = false;
                    }
                    start = ++i;
                } else {
                    match = true;
                    i++;
                }
            }
        } else if (separatorChars.length() == 1) {
            final char sep = separatorChars.charAt(0);
            while (i < length) {
                if (input.charAt(i) == sep) {
                    if (match) {
                        if (sizePlus1++ == max) {
                            i = length;
                        }
                        list.add(input.substring(start, i));
                        match = false;
                    }
                    start = ++i;
                } else {
                    match = true;
                    i++;
                }
            }
        } else {
            while (i < length) {
                if (separatorChars.indexOf(input.charAt(i)) >= 0) {
                    if (match) {
                        if (sizePlus1++ == max) {
                            i = length;
                        }
                        list.add(input.substring(start, i));
                        match = false;
                    }
                    start = ++i;
                } else {
                    match = true;
                    i++;
                }
            }
        }
        // Emits the trailing token when the input does not end with a separator.
        if (match) {
            list.add(input.substring(start, i));
        }
        return list.toArray(new String[0]);
    }

    public static <T extends CharSequence> T defaultIfBlank(final T str, final T defaultStr) {
        return isBlank(str) ? defaultStr : str;
    }

    public static int capLength(final int ignored, final int value) {
        // clamps the value to at most 200; the first argument is ignored
        return Math.min(200, value);
    }

    // -- Simple predicates ----------------------------------------------------

    public static boolean isBlank(final CharSequence cs) {
        // length maps null to zero, so null and empty input are both blank before the loop runs.
        final int strLen = length(cs);
        if (strLen == 0) return true;
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isNotBlank(final CharSequence cs) {
        return !isBlank(cs);
    }

    // -- Map helpers ----------------------------------------------------------

    public static <K, V> Map<K, V> newHashMap() {
        return newHashMap(0);
    }

    public static <K, V> Map<K, V> newHashMap(final int initialCapacity) {
        return new HashMap<>(initialCapacity);
    }

    public static <K, V> Map<K, V> newLinkedHashMap(final int ignored) {
        return new LinkedHashMap<>(1);
    }

    /**
     * Shallow copy: later changes to source do not reach the result, and a null source makes the
     * HashMap copy constructor throw NullPointerException.
     */
    public static <K, V> Map<K, V> copyHashMap(final Map<K, V> source) {
        return new HashMap<>(source);
    }
}
