/*
 * Immutable pair of a session state and a message returned as a dialog response; instances come
 * only from the static of, which forwards to the private constructor.
 */
package dev.welvilio.bot.dialogs.impl;

import dev.welvilio.bot.dialogs.api.Response;
import dev.welvilio.bot.dialogs.models.ChannelResponse;
import dev.welvilio.bot.dialogs.models.Message;

import org.jetbrains.annotations.NotNull;

/**
 * Response implementation.
 * <br>
 */
final class ResponseImpl implements Response {
    private static final long serialVersionUID = 5055193400124213391L;
    private final ChannelResponse.SessionState state;
    private final Message message;

    @NotNull
    @Override
    public ChannelResponse.SessionState getState() {
        return state;
    }

    @NotNull
    @Override
    public Message getMessage() {
        return message;
    }

    /**
     * Private, so of is the only way to create a response.
     */
    private ResponseImpl(ChannelResponse.SessionState state, Message message) {
        this.state = state;
        this.message = message;
    }

    static ResponseImpl of(ChannelResponse.SessionState state, Message message) {
        return new ResponseImpl(state, message);
    }
}
