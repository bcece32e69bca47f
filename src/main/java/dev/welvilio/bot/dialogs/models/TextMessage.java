/*
 * Mutable holder for text; withText returns this same object, so calls can be chained.
 */
package dev.welvilio.bot.dialogs.models;

/**
 * Message carrying plain text.
 */
public class TextMessage extends Message {
    private String text;

    public String getText() {
        return text;
    }

    public TextMessage withText(String text) {
        this.text = text;
        return this;
    }
}
