/*
 * Gathers the collaborators of a dialog manager through chained setters and assembles a
 * DefaultDialogManager on build. The dialog set and data store are constructor arguments, while
 * the formatter, locale provider and listener are handed to setters after construction. The regex
 * support object is never stored in the manager; only the boolean it reports at build time is.
 * Setters may be called in any order, a later call replaces an earlier value, and unset fields
 * reach the manager as null.
 */
package dev.welvilio.bot.dialogs.core;

import dev.welvilio.bot.dialogs.api.Builder;
import dev.welvilio.bot.dialogs.api.DataStore;
import dev.welvilio.bot.dialogs.api.DialogManager;
import dev.welvilio.bot.dialogs.api.DialogSet;
import dev.welvilio.bot.dialogs.api.Listener;
import dev.welvilio.bot.dialogs.api.LocaleProvider;
import dev.welvilio.bot.dialogs.api.MessageFormatter;
import dev.welvilio.bot.dialogs.api.RegexSupport;
import dev.welvilio.bot.dialogs.impl.DefaultDialogManager;

public final class DialogManagerBuilder implements Builder<DialogManager> {
    private MessageFormatter messageFormatter;
    private LocaleProvider localeProvider;
    private Listener listener;
    /**
     * Consulted once per build call, so a later change in what it reports does not reach a manager
     * already built.
     */
    private RegexSupport regexSupport;
    private DialogSet dialogSet;
    private DataStore dataStore;

    private DialogManagerBuilder() {}

    public static DialogManagerBuilder builder() {
        return new DialogManagerBuilder();
    }

    public final DialogManagerBuilder withMessageFormatter(MessageFormatter messageFormatter) {
        this.messageFormatter = messageFormatter;
        return this;
    }

    public final DialogManagerBuilder withLocaleProvider(LocaleProvider localeProvider) {
        this.localeProvider = localeProvider;
        return this;
    }

    public final DialogManagerBuilder withListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public final DialogManagerBuilder withRegexSupport(RegexSupport regexSupport) {
        this.regexSupport = regexSupport;
        return this;
    }

    public final DialogManagerBuilder withDialogSet(DialogSet dialogSet) {
        this.dialogSet = dialogSet;
        return this;
    }

    public final DialogManagerBuilder withDataStore(DataStore dataStore) {
        this.dataStore = dataStore;
        return this;
    }

    @Override
    public final DialogManager build() {
        // Dialog set and data store are fixed at construction, with a throttler that never blocks;
        // the remaining parts are set afterwards.
        DefaultDialogManager manager = new DefaultDialogManager(this.dialogSet, this.dataStore, request -> false);
        manager.setFormatter(this.messageFormatter);
        manager.setLocaleProvider(this.localeProvider);
        manager.setListener(this.listener);
        // Regex matching is off unless a RegexSupport is given and reports support.
        manager.setRegexSupported(this.regexSupport != null && this.regexSupport.isRegexSupported());
        return manager;
    }
}
