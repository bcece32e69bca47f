/*
 * Collects the parts of a dialog context through chained setters and turns them into a
 * DefaultContext when build is called. State, dialog, request and dialog manager go to the
 * constructor, while the formatter and locale provider are applied afterwards through the
 * context's own with-methods. Setters may be called in any order, a repeated call replaces the
 * earlier value, and any field never set is passed on as null.
 */
package dev.welvilio.bot.dialogs.core;

import dev.welvilio.bot.dialogs.api.Builder;
import dev.welvilio.bot.dialogs.api.Context;
import dev.welvilio.bot.dialogs.api.Dialog;
import dev.welvilio.bot.dialogs.api.DialogManager;
import dev.welvilio.bot.dialogs.api.LocaleProvider;
import dev.welvilio.bot.dialogs.api.MessageFormatter;
import dev.welvilio.bot.dialogs.api.Request;
import dev.welvilio.bot.dialogs.api.State;

public final class ContextBuilder implements Builder<Context> {
    private MessageFormatter messageFormatter;
    private LocaleProvider localeProvider;
    private State state;
    private Dialog dialog;
    private Request request;
    private DialogManager dialogManager;

    /**
     * Private so that instances come only from builder().
     */
    private ContextBuilder() {}

    /**
     * Each call gives a fresh builder with every field null.
     */
    public static ContextBuilder builder() {
        return new ContextBuilder();
    }

    public final ContextBuilder withMessageFormatter(MessageFormatter messageFormatter) {
        this.messageFormatter = messageFormatter;
        return this;
    }

    public final ContextBuilder withLocaleProvider(LocaleProvider localeProvider) {
        this.localeProvider = localeProvider;
        return this;
    }

    public final ContextBuilder withState(State state) {
        this.state = state;
        return this;
    }

    public final ContextBuilder withDialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public final ContextBuilder withRequest(Request request) {
        this.request = request;
        return this;
    }

    public final ContextBuilder withDialogManager(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
        return this;
    }

    @Override
    public final Context build() {
        // The formatter is applied before the locale provider, and the value returned is whatever
        // that last with-call yields; every build call constructs a new context from the current
        // fields.
        return new DefaultContext(this.state, this.dialog, this.request, this.dialogManager)
                .withMessageFormatter(this.messageFormatter)
                .withLocaleProvider(this.localeProvider);
    }
}
