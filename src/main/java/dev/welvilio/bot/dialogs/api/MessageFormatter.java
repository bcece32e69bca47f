/*
 * Turns a message key and optional arguments into text for one locale.
 */
package dev.welvilio.bot.dialogs.api;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public interface MessageFormatter {
    String formatMessage(Locale locale, String message, @Nullable Object... arguments);
}
