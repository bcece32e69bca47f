package dev.welvilio.bot.dialogs.models;

import java.io.Serializable;

/**
 * Content of a request or a response; a plain message carries no content.
 */
public class Message implements Serializable {

    /**
     * Creates a text message; set its text with withText.
     */
    public static TextMessage newTextMessage() {
        // The text stays null until withText sets it.
        return new TextMessage();
    }

    /**
     * Creates a message with no content, as given back to a blocked request.
     */
    public static Message newNoopMessage() {
        // A noop message is not a TextMessage, so code that casts replies to TextMessage cannot
        // take it.
        return new Message();
    }
}
