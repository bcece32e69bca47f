/*
 * Plain value object that the dialog manager reads: the session string is the key for the stored
 * conversation state, and the message carries the user's input.
 */
package dev.welvilio.bot.dialogs.models;

import dev.welvilio.bot.dialogs.api.Request;

/**
 * Request holding the session, user, channel and message it was created with.
 */
public class ChannelRequest implements Request {
    /**
     * Requests with equal session strings continue the same stored dialog; a different session
     * starts again at the root.
     */
    private final String session;
    private final String user;
    private final ChannelType channel;
    private final Message message;

    /**
     * Channel a request arrives on.
     */
    public enum ChannelType {
        USSD, SMS
    }

    public ChannelRequest(String session, String user, ChannelType channel, Message message) {
        this.session = session;
        this.user = user;
        this.channel = channel;
        this.message = message;
    }

    @Override
    public Message getMessage() {
        return message;
    }

    @Override
    public String getSession() {
        return session;
    }

    @Override
    public String getUser() {
        return user;
    }

    @Override
    public ChannelType getChannel() {
        return channel;
    }
}
