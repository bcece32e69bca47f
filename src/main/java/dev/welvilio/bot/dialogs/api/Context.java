/*
 * Per-request view of a conversation that gives a handler the current dialog, its state, the
 * request, its arguments and the manager, and turns text or i18n keys into responses. Each
 * with-method returns a Context holding the given part. Each String overload of con, init, end,
 * retry, clientError and serverError wraps its text with Message.newTextMessage() and delegates to
 * the abstract Message variant. Localised text flows from key to getMessage, then to the message
 * formatter with the locale from getLocale, then to a text message and a response.
 */
package dev.welvilio.bot.dialogs.api;

import dev.welvilio.bot.dialogs.impl.CommonUtils;
import dev.welvilio.bot.dialogs.models.Message;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Context {
    @NotNull
    State getState();

    @NotNull
    Dialog getDialog();

    @NotNull
    String[] getArguments();

    /**
     * Reads the dialog name stored under State.PREVIOUS_DIALOG and looks it up in the current
     * dialog set; returns null when no name is stored.
     */
    @Nullable
    default Dialog getPreviousDialog() {
        String internalPrevious;
        if ((internalPrevious = getState().get(State.PREVIOUS_DIALOG)) != null)
            return getDialogSet().getDialog(internalPrevious);
        return null;
    }

    @NotNull
    Request getRequest();

    @NotNull
    DialogManager getManager();

    @NotNull
    DialogSet getDialogSet();

    @NotNull
    Context withDialogSet(@NotNull DialogSet set);

    @NotNull
    Context withState(@NotNull State state);

    @NotNull
    Context withDialog(@NotNull Dialog dialog);

    @NotNull
    Context withRequest(@NotNull Request request);

    @NotNull
    Context withManager(@NotNull DialogManager manager);

    /**
     * Both setters accept null; with a null locale provider getLocale falls back to English.
     */
    @NotNull
    Context withMessageFormatter(@Nullable MessageFormatter messageFormatter);

    @NotNull
    Context withLocaleProvider(@Nullable LocaleProvider localeProvider);

    @Nullable
    LocaleProvider getLocaleProvider();

    @Nullable
    MessageFormatter getMessageFormatter();

    /**
     * Falls back to Locale.ENGLISH when there is no locale provider or the provider returns null
     * for this context.
     */
    default Locale getLocale() {
        LocaleProvider lp;
        Locale locale;
        if ((lp = getLocaleProvider()) != null)
            if ((locale = lp.get(this)) != null)
                return locale;
        return Locale.ENGLISH;
    }

    /**
     * Passes this context to the manager so navigation works on the current state and dialog set.
     */
    @NotNull
    default Response goTo(@NotNull String dialogName) {
        return CommonUtils.requireNonNull(getManager()).goTo(dialogName, this);
    }

    @NotNull
    default Response goBack() {
        return CommonUtils.requireNonNull(getManager()).goBack(this);
    }

    Response con(Message message);

    default Response con(String message) {
        return con(Message.newTextMessage().withText(message));
    }

    Response init(Message message);

    default Response init(String message) {
        return init(Message.newTextMessage().withText(message));
    }

    Response end(Message message);

    default Response end(String message) {
        return end(Message.newTextMessage().withText(message));
    }

    Response clientError(Message message);

    default Response clientError(String message) {
        return clientError(Message.newTextMessage().withText(message));
    }

    Response serverError(Message message);

    default Response serverError(String message) {
        return serverError(Message.newTextMessage().withText(message));
    }

    Response retry(Message message);

    default Response retry(String message) {
        return retry(Message.newTextMessage().withText(message));
    }

    /**
     * Re-sends the value saved under State.RETRY_MESSAGE, which may be a String or a Message; any
     * other value, including none at all, throws UnsupportedOperationException.
     */
    default Response retry() {
        Object retryMessage;
        if ((retryMessage = getState().get(State.RETRY_MESSAGE)) instanceof String)
            return retry((String) retryMessage);
        if (retryMessage instanceof Message)
            return retry((Message) retryMessage);
        throw new UnsupportedOperationException("Failed to find retry message");
    }

    /**
     * Formats the key with the arguments in the locale chosen by getLocale, so a missing locale
     * provider still yields English text.
     */
    default String getMessage(String key, Object[] arguments) {
        return CommonUtils.requireNonNull(getMessageFormatter())
                .formatMessage(getLocale(), key, arguments);
    }

    /**
     * Unwraps the key to its string, then formats it as above.
     */
    default String getMessage(I18nKey key, Object[] arguments) {
        return getMessage(CommonUtils.requireNonNull(key).get(), arguments);
    }

    /**
     * Each key overload resolves localised text first, then goes through the matching String
     * overload, which wraps it in a text message.
     */
    default Response con(@NotNull I18nKey key, Object[] arguments) {
        return this.con(getMessage(key, arguments));
    }

    default Response init(@NotNull I18nKey key, Object[] arguments) {
        return this.init(getMessage(key, arguments));
    }

    default Response end(@NotNull I18nKey key, Object[] arguments) {
        return this.end(getMessage(key, arguments));
    }

    default Response retry(@NotNull I18nKey key, Object[] arguments) {
        return this.retry(getMessage(key, arguments));
    }

    default Response clientError(@NotNull I18nKey key, Object[] arguments) {
        return this.clientError(getMessage(key, arguments));
    }

    default Response serverError(@NotNull I18nKey key, Object[] arguments) {
        return this.serverError(getMessage(key, arguments));
    }

    /**
     * Overloads without arguments pass an empty array, so the formatter gets zero arguments.
     */
    default Response con(@NotNull I18nKey key) {
        return this.con(getMessage(key, new Object[0]));
    }

    default Response init(@NotNull I18nKey key) {
        return this.init(getMessage(key, new Object[0]));
    }

    default Response end(@NotNull I18nKey key) {
        return this.end(getMessage(key, new Object[0]));
    }

    default Response retry(@NotNull I18nKey key) {
        return this.retry(getMessage(key, new Object[0]));
    }

    default Response clientError(@NotNull I18nKey key) {
        return this.clientError(getMessage(key, new Object[0]));
    }

    default Response serverError(@NotNull I18nKey key) {
        return this.serverError(getMessage(key, new Object[0]));
    }
}
