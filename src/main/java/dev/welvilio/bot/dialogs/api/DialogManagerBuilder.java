/*
 * Fluent builder for a DialogManager in which each with-method supplies one collaborator
 * (formatter, locale provider, listener, regex flag, dialog set, data store, throttler) and
 * returns a builder for chaining before build().
 */
package dev.welvilio.bot.dialogs.api;

public interface DialogManagerBuilder extends Builder<DialogManager> {
    DialogManagerBuilder withMessageFormatter(MessageFormatter messageFormatter);

    DialogManagerBuilder withLocaleProvider(LocaleProvider provider);

    DialogManagerBuilder withListener(Listener messageListener);

    DialogManagerBuilder withRegexSupport(RegexSupport supported);

    DialogManagerBuilder withDialogSet(DialogSet dialogSet);

    DialogManagerBuilder withDataStore(DataStore dataStore);

    DialogManagerBuilder withThrottler(Throttler throttler);
}
