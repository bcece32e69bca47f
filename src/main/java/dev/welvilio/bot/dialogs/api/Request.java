/*
 * One incoming message within a session, from an optional user on a channel, with helpers that
 * read its text and parse numbers from it.
 */
package dev.welvilio.bot.dialogs.api;

import dev.welvilio.bot.dialogs.impl.NumberParser;
import dev.welvilio.bot.dialogs.models.ChannelRequest;
import dev.welvilio.bot.dialogs.models.Message;
import dev.welvilio.bot.dialogs.models.TextMessage;
import dev.welvilio.bot.dialogs.models.TextRequest;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Request extends Serializable {
    Message getMessage();

    @NotNull
    String getSession();

    @Nullable
    String getUser();

    @NotNull
    ChannelRequest.ChannelType getChannel();

    /**
     * Only a TextMessage has input; any other message type yields null, and trim and the number
     * getters then receive null input too.
     */
    default String getInput() {
        if (getMessage() instanceof TextMessage)
            return ((TextMessage) getMessage()).getText();
        return null;
    }

    /**
     * Returns null when there is no text; otherwise the text without leading or trailing
     * whitespace.
     */
    @Nullable
    default String trim() {
        String input;
        if ((input = getInput()) != null)
            return input.trim();
        return null;
    }

    /**
     * Each number getter hands the raw, untrimmed input and a null fallback to NumberParser.
     */
    @Nullable
    default Integer getInt() {
        return NumberParser.parseInteger(getInput(), null);
    }

    @Nullable
    default Double getDouble() {
        return NumberParser.parseDouble(getInput(), null);
    }

    @Nullable
    default Long getLong() {
        return NumberParser.parseLong(getInput(), null);
    }

    @Nullable
    default Float getFloat() {
        return NumberParser.parseFloat(getInput(), null);
    }

    /**
     * These name the request classes used for non-text and text input respectively.
     */
    default Class<? extends Request> nonText() {
        return ChannelRequest.class;
    }

    default Class<? extends Request> text() {
        return TextRequest.class;
    }
}
