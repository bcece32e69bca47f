/*
 * Mutable per-request context that hands handlers the session state, the current dialog, the
 * request, the manager and the dialog set, and builds responses tagged with a session state. The
 * with methods change this same object and return it. This lets the manager switch dialog or state
 * on a context it has already passed out. Required parts are null-checked on every assignment;
 * formatter and locale provider may be null.
 */
package dev.welvilio.bot.dialogs.impl;

import dev.welvilio.bot.dialogs.api.Context;
import dev.welvilio.bot.dialogs.api.Dialog;
import dev.welvilio.bot.dialogs.api.DialogManager;
import dev.welvilio.bot.dialogs.api.DialogSet;
import dev.welvilio.bot.dialogs.api.LocaleProvider;
import dev.welvilio.bot.dialogs.api.MessageFormatter;
import dev.welvilio.bot.dialogs.api.Request;
import dev.welvilio.bot.dialogs.api.Response;
import dev.welvilio.bot.dialogs.api.State;
import dev.welvilio.bot.dialogs.models.ChannelResponse;
import dev.welvilio.bot.dialogs.models.Message;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ContextImpl implements Context {

    private MessageFormatter formatter;
    private LocaleProvider localeProvider;

    private State state;
    private Dialog dialog;
    private Request request;
    private DialogManager manager;
    private DialogSet dialogSet;


    ContextImpl(@NotNull final State state, @NotNull final Dialog dialog,
                @NotNull final Request request, @NotNull final DialogManager manager,
                @NotNull DialogSet dialogSet) {
        // Each required field goes through requireNonNull, so getState, getDialog and the other
        // @NotNull getters never return null.
        this.state = CommonUtils.requireNonNull(state);
        this.dialog = CommonUtils.requireNonNull(dialog);
        this.request = CommonUtils.requireNonNull(request);
        this.manager = CommonUtils.requireNonNull(manager);
        this.dialogSet = CommonUtils.requireNonNull(dialogSet);
    }

    @Override
    public @NotNull Context withState(@NotNull final State state) {
        // Replaces the state in place rather than copying the context, so every holder of this
        // context sees the new state.
        this.state = CommonUtils.requireNonNull(state);
        return this;
    }

    @Override
    public @NotNull Context withDialog(@NotNull final Dialog dialog) {
        this.dialog = CommonUtils.requireNonNull(dialog);
        return this;
    }

    @Override
    public @NotNull Context withRequest(@NotNull Request request) {
        this.request = CommonUtils.requireNonNull(request);
        return this;
    }

    @Override
    public @NotNull Context withManager(@NotNull DialogManager manager) {
        this.manager = CommonUtils.requireNonNull(manager);
        return this;
    }

    @Override
    public @NotNull Context withMessageFormatter(@Nullable MessageFormatter formatter) {
        // Unlike the required parts this has no null check, so passing null clears the formatter.
        this.formatter = formatter;
        return this;
    }

    @Override
    public @NotNull Context withLocaleProvider(@Nullable LocaleProvider localeProvider) {
        this.localeProvider = localeProvider;
        return this;
    }

    @Nullable
    @Override
    public LocaleProvider getLocaleProvider() {
        return this.localeProvider;
    }

    @Override
    public @Nullable MessageFormatter getMessageFormatter() {
        return formatter;
    }

    @Override
    public Response con(Message message) {
        return ResponseImpl.of(ChannelResponse.SessionState.CON, message);
    }

    @Override
    public Response init(Message message) {
        return ResponseImpl.of(ChannelResponse.SessionState.START, message);
    }

    @Override
    public Response end(Message message) {
        return ResponseImpl.of(ChannelResponse.SessionState.END, message);
    }

    @Override
    public Response retry(Message message) {
        return ResponseImpl.of(ChannelResponse.SessionState.RETRY, message);
    }

    @Override
    public Response clientError(Message message) {
        // Client and server errors both use END, so DefaultDialogManager.runDialog removes the
        // stored session for them just as it does for end.
        return ResponseImpl.of(ChannelResponse.SessionState.END, message);
    }

    @Override
    public Response serverError(Message message) {
        return ResponseImpl.of(ChannelResponse.SessionState.END, message);
    }

    @Override
    public @NotNull State getState() {
        return state;
    }

    @Override
    public @NotNull Dialog getDialog() {
        return dialog;
    }

    @Override
    public @NotNull String[] getArguments() {
        // The input is cut to at most 200 characters by capLength before splitting on whitespace,
        // so words past that point are dropped and a word crossing it is cut short. Input "pay 50
        // now" gives ["pay", "50", "now"]; null or blank input gives an empty array.
        final String message = getRequest().getInput();
        if (CommonUtils.isNotBlank(message)) {
            return CommonUtils.splitWords(message.substring(0, CommonUtils.capLength(0, message.length())));
        }
        return new String[0];
    }

    @Override
    public @NotNull Request getRequest() {
        return request;
    }

    @Override
    public @NotNull DialogManager getManager() {
        return manager;
    }

    @Override
    public @NotNull DialogSet getDialogSet() {
        return dialogSet;
    }

    @Override
    public @NotNull Context withDialogSet(@NotNull DialogSet dialogSet) {
        this.dialogSet = CommonUtils.requireNonNull(dialogSet);
        return this;
    }
}
