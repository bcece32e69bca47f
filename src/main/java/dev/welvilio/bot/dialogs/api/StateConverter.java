/*
 * Converts a State to a string and back.
 */
package dev.welvilio.bot.dialogs.api;

public interface StateConverter {
    String convertTo(State state);

    State convertFrom(String value);
}
