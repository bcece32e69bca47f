package dev.welvilio.bot.dialogs.models;

/**
 * Request whose message is the given text.
 */
public class TextRequest extends ChannelRequest {
    public TextRequest(String session, String user, ChannelType channel, String text) {
        // Any text is accepted. The number getters give null when it is not a number, e.g. "abc".
        super(session, user, channel, Message.newTextMessage().withText(text));
    }
}
