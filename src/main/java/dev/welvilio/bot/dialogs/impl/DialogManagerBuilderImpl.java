/*
 * Builds a DefaultDialogManager from parts given through the public with methods. Each with method
 * delegates to a private setter and returns this builder for chaining. build makes a new manager
 * from the current fields on each call, so one builder can produce several managers. The manager's
 * constructor requires dialog set and data store, while throttler, formatter, locale provider,
 * listener and regex support may be left unset.
 */
package dev.welvilio.bot.dialogs.impl;

import dev.welvilio.bot.dialogs.api.DataStore;
import dev.welvilio.bot.dialogs.api.DialogManager;
import dev.welvilio.bot.dialogs.api.DialogManagerBuilder;
import dev.welvilio.bot.dialogs.api.DialogSet;
import dev.welvilio.bot.dialogs.api.Listener;
import dev.welvilio.bot.dialogs.api.LocaleProvider;
import dev.welvilio.bot.dialogs.api.MessageFormatter;
import dev.welvilio.bot.dialogs.api.RegexSupport;
import dev.welvilio.bot.dialogs.api.Throttler;

final class DialogManagerBuilderImpl implements DialogManagerBuilder {

    private MessageFormatter formatter;
    private LocaleProvider localeProvider;
    private Listener listener;
    private RegexSupport regexSupport;
    private DialogSet dialogSet;
    private DataStore dataStore;
    private Throttler throttler;

    /**
     * Instances come only from create.
     */
    private DialogManagerBuilderImpl() {}

    public static DialogManagerBuilderImpl create() { return new DialogManagerBuilderImpl();}

    private DialogManagerBuilderImpl setThrottler(final Throttler throttler) {
        this.throttler = throttler;
        return this;
    }

    private DialogManagerBuilderImpl setFormatter(MessageFormatter formatter) {
        this.formatter = formatter;
        return this;
    }

    private DialogManagerBuilderImpl setLocaleProvider(LocaleProvider localeProvider) {
        this.localeProvider = localeProvider;
        return this;
    }

    private DialogManagerBuilderImpl setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    private DialogManagerBuilderImpl setRegexSupport(final RegexSupport regexSupport) {
        this.regexSupport = regexSupport;
        return this;
    }

    private DialogManagerBuilderImpl setDialogSet(final DialogSet dialogSet) {
        this.dialogSet = dialogSet;
        return this;
    }

    private DialogManagerBuilderImpl setDataStore(final DataStore store) {
        this.dataStore = store;
        return this;
    }

    private DialogManager buildManager() {
        final DefaultDialogManager defaultDialogManager = new DefaultDialogManager(
                dialogSet, dataStore, CommonUtils.firstNonNull(throttler, request -> false));
        // Null formatter, locale provider or listener are passed on unchanged: the manager puts
        // null into each context and skips listener notification.
        defaultDialogManager.setFormatter(formatter);
        defaultDialogManager.setLocaleProvider(localeProvider);
        defaultDialogManager.setListener(listener);
        // Regex matching is enabled only when a RegexSupport is given and reports support;
        // otherwise transitions match exact input.
        defaultDialogManager.setRegexSupported(regexSupport != null && regexSupport.isRegexSupported());
        return defaultDialogManager;
    }

    @Override
    public DialogManagerBuilder withThrottler(Throttler throttler) {
        return this.setThrottler(throttler);
    }

    @Override
    public DialogManagerBuilder withDataStore(DataStore store) {
        return this.setDataStore(store);
    }

    @Override
    public DialogManagerBuilder withDialogSet(DialogSet set) {
        return this.setDialogSet(set);
    }

    @Override
    public DialogManagerBuilder withRegexSupport(RegexSupport support) {
        return this.setRegexSupport(support);
    }

    @Override
    public DialogManagerBuilder withListener(Listener listener) {
        return this.setListener(listener);
    }

    @Override
    public DialogManagerBuilder withLocaleProvider(LocaleProvider provider) {
        return this.setLocaleProvider(provider);
    }

    @Override
    public DialogManagerBuilder withMessageFormatter(MessageFormatter formatter) {
        return this.setFormatter(formatter);
    }

    @Override
    public DialogManager build() {
        return buildManager();
    }
}
