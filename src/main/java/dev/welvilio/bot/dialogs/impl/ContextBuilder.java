/*
 * Collects the parts of a request context through chained setters and hands them to ContextImpl on
 * build. Setters may be called in any order. State, dialog, request, manager and dialog set must
 * be set before buildContext, because the ContextImpl constructor rejects null for each with
 * NullPointerException. Formatter and locale provider may stay null.
 */
package dev.welvilio.bot.dialogs.impl;

import dev.welvilio.bot.dialogs.api.Builder;
import dev.welvilio.bot.dialogs.api.Context;
import dev.welvilio.bot.dialogs.api.Dialog;
import dev.welvilio.bot.dialogs.api.DialogManager;
import dev.welvilio.bot.dialogs.api.DialogSet;
import dev.welvilio.bot.dialogs.api.LocaleProvider;
import dev.welvilio.bot.dialogs.api.MessageFormatter;
import dev.welvilio.bot.dialogs.api.Request;
import dev.welvilio.bot.dialogs.api.State;

/**
 * {@link Context} builder
 */
final class ContextBuilder implements Builder {

    private MessageFormatter formatter;
    private LocaleProvider localeProvider;
    private State state;
    private Dialog dialog;
    private Request request;
    private DialogManager manager;
    private DialogSet dialogSet;

    /**
     * Instances come only from create.
     */
    private ContextBuilder() {}

    public static ContextBuilder create() {return new ContextBuilder();}


    public ContextBuilder setFormatter(final MessageFormatter formatter) {
        this.formatter = formatter;
        return this;
    }

    public ContextBuilder setLocaleProvider(final LocaleProvider localeProvider) {
        this.localeProvider = localeProvider;
        return this;
    }

    public ContextBuilder setState(State state) {
        this.state = state;
        return this;
    }

    public ContextBuilder setDialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public ContextBuilder setRequest(Request request) {
        this.request = request;
        return this;
    }

    public ContextBuilder setManager(DialogManager manager) {
        this.manager = manager;
        return this;
    }

    public ContextBuilder setDialogSet(DialogSet set) {
        this.dialogSet = set;
        return this;
    }

    /**
     * Formatter and locale provider are applied through the with methods after construction,
     * because the constructor takes only the five required parts.
     */
    public Context buildContext() {
        return new ContextImpl(state, dialog, request, manager, dialogSet)
                .withMessageFormatter(formatter)
                .withLocaleProvider(localeProvider);
    }

    @Override
    public Object build() {
        return buildContext();
    }
}
