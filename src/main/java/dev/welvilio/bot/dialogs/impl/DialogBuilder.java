/*
 * Chained setters collect a dialog's name, handler, transitions and default next, and buildDialog
 * passes them to DefaultDialog, whose constructor validates them. A blank name or a null handler
 * fails only at build time, with NullPointerException. Null transitions become an empty map, and a
 * blank default next becomes the name.
 */
package dev.welvilio.bot.dialogs.impl;

import dev.welvilio.bot.dialogs.api.Builder;
import dev.welvilio.bot.dialogs.api.Dialog;
import dev.welvilio.bot.dialogs.api.Handler;

import java.util.Map;

/**
 * {@link Dialog} builder
 */
final class DialogBuilder implements Builder {

    private String name;
    private Handler handler;
    private Map<String, String> next;
    private String defaultNext;

    private DialogBuilder() {}

    public static DialogBuilder create() {return new DialogBuilder();}

    public DialogBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public DialogBuilder setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public DialogBuilder setNext(Map<String, String> next) {
        this.next = next;
        return this;
    }

    public DialogBuilder setDefaultNext(String defaultNext) {
        this.defaultNext = defaultNext;
        return this;
    }

    public Dialog buildDialog() {
        return new DefaultDialog(name, handler, next, defaultNext);
    }

    @Override
    public Object build() {
        return buildDialog();
    }
}
