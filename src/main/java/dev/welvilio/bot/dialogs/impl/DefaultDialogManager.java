/*
 * Routes each incoming request to a dialog and runs its handler, keeping per-session state in the
 * data store. handle picks the root when no route is stored; otherwise it follows the last visited
 * dialog's transitions, matched either exactly or by regular expression. runDialog runs the
 * handler, turns a thrown exception into a server error, records the dialog in the comma-separated
 * route, and then stores or removes the state. goTo and goBack let a handler switch dialog within
 * one request. They leave skip counters and a went-back marker in the state, which runDialog reads
 * to keep the route in order.
 */
package dev.welvilio.bot.dialogs.impl;

import dev.welvilio.bot.dialogs.api.Context;
import dev.welvilio.bot.dialogs.api.DataStore;
import dev.welvilio.bot.dialogs.api.Dialog;
import dev.welvilio.bot.dialogs.api.DialogManager;
import dev.welvilio.bot.dialogs.api.DialogSet;
import dev.welvilio.bot.dialogs.api.Handler;
import dev.welvilio.bot.dialogs.api.Listener;
import dev.welvilio.bot.dialogs.api.LocaleProvider;
import dev.welvilio.bot.dialogs.api.MessageFormatter;
import dev.welvilio.bot.dialogs.api.Request;
import dev.welvilio.bot.dialogs.api.Response;
import dev.welvilio.bot.dialogs.api.State;
import dev.welvilio.bot.dialogs.api.Throttler;
import dev.welvilio.bot.dialogs.models.ChannelResponse;
import dev.welvilio.bot.dialogs.models.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DefaultDialogManager implements DialogManager {

    private static final Logger log = LoggerFactory.getLogger(DefaultDialogManager.class);

    private final DialogSet dialogSet;
    private final DataStore dataStore;
    private final Throttler throttler;
    /**
     * Optional collaborators set after construction: formatter and locale provider are copied into
     * each new context, and a null listener just turns off notification.
     */
    private MessageFormatter formatter;
    private LocaleProvider localeProvider;
    private Listener listener;
    /**
     * When true, transition keys are treated as regular expressions; otherwise they are exact
     * input strings.
     */
    private boolean isRegexSupported;


    /**
     * Create default {@link DialogManager}
     *
     * @param dialogSet      {@link DialogSet}
     * @param dataStore      {@link DataStore}
     * @param throttler      {@link Throttler}
     */
    public DefaultDialogManager(@NotNull final DialogSet dialogSet,
                                @NotNull DataStore dataStore, @NotNull Throttler throttler) {
        this.dialogSet = CommonUtils.requireNonNull(dialogSet);
        this.dataStore = CommonUtils.requireNonNull(dataStore);
        this.throttler = CommonUtils.requireNonNull(throttler);
    }

    public void setFormatter(final MessageFormatter formatter) {
        this.formatter = formatter;
    }

    public void setLocaleProvider(final LocaleProvider localeProvider) {
        this.localeProvider = localeProvider;
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    public void setRegexSupported(boolean regexSupported) {
        isRegexSupported = regexSupported;
    }


    @Override
    public @NotNull Response goTo(@NotNull String name, @NotNull Context context) {
        CommonUtils.requireNonNull(context);
        // count how many times the current dialog was skipped by jumping to another one
        final State state = context.getState();
        final String internalDialogSkipKey = State.SKIPPED_PREFIX + context.getDialog().getName();
        // A missing count falls back to 0, so the first jump away from dialog a stores 1 under
        // SKIPPED_PREFIX followed by "a".
        Integer skipCount = CommonUtils.firstNonNull(state.get(internalDialogSkipKey, 0), 0);
        state.set(internalDialogSkipKey, ++skipCount);
        // The target must exist in the dialog set; the same context object is switched to it and
        // run, so the response comes from the target's handler.
        return runDialog(context.withDialog(CommonUtils.requireNonNull(dialogSet.getDialog(name))));
    }

    @Override
    public @NotNull Response goBack(@NotNull Context context) {
        CommonUtils.requireNonNull(context);
        final State state = CommonUtils.requireNonNull(context.getState());
        final List<String> routes = getRoutes(context);
        Dialog previous;
        // With fewer than two recorded dialogs there is nothing before the current one, so the
        // root is chosen and the stored route is left unchanged.
        if (routes.size() < 2) {
            previous = dialogSet.getRoot();
        } else {
            // Removes the current dialog from the route and stores it without the previous one,
            // which running it appends again. For example, "a,b,c" stores "a" and previous is "b".
            List<String> copy = routes.subList(0, routes.size() - 1);
            final String previousDialogName = CommonUtils.last(copy);
            if (CommonUtils.isNotBlank(previousDialogName)) {
                previous = dialogSet.getDialog(previousDialogName);
                // Going back to the root clears the route, so the root becomes the first entry
                // again when it runs.
                if (previous.equals(dialogSet.getRoot())) {
                    state.remove(State.DIALOG_ROUTE);
                } else {
                    state.set(State.DIALOG_ROUTE, String.join(",", copy.subList(0, copy.size() - 1)));
                }
            } else {
                state.remove(State.DIALOG_ROUTE);
                previous = dialogSet.getRoot();
            }
        }
        // The dialog that called goBack is not added to the route once the previous one has run.
        state.set("internal_went_back_from", context.getDialog().getName());
        // The nested runDialog appends previous and saves the state. When the handler that called
        // goBack returns, the outer runDialog finds the went-back marker for its own dialog,
        // clears it and appends nothing, so the route ends at previous.
        return runDialog(context.withDialog(previous).withState(state));
    }

    @Override
    public @NotNull List<String> getRoutes(@NotNull Context context) {
        CommonUtils.requireNonNull(context);
        final State state = CommonUtils.requireNonNull(context.getState());
        // The route lists dialog names oldest first, joined by commas; the result is a fresh
        // mutable ArrayList that runDialog appends to.
        String route = state.get(State.DIALOG_ROUTE);
        if (CommonUtils.isNotBlank(route)) {
            return new ArrayList<>(Arrays.asList(route.split(",")));
        }
        return new ArrayList<>(0);
    }

    @NotNull
    @Override
    public Response handle(@NotNull Request request) {
        CommonUtils.requireNonNull(request);
        // A blocked request ends with a no-op message before any session state is loaded or
        // written.
        if (throttler.isBlocked(request)) {
            return ResponseImpl.of(ChannelResponse.SessionState.END, Message.newNoopMessage());
        }

        final String session = CommonUtils.requireNonNull(request.getSession());

        // get user session data
        final State state = CommonUtils.requireNonNull(dataStore.get(session));

        // route - names of the previously visited dialogs
        final String[] routes = CommonUtils.<String>defaultIfBlank(state.get(State.DIALOG_ROUTE), "").split(",");

        // get last dialog from list
        final String prevDialogName = CommonUtils.last(routes);

        Dialog next;
        if (CommonUtils.isBlank(prevDialogName)) {
            next = CommonUtils.requireNonNull(dialogSet.getRoot());
        } else {
            // pick the next dialog from the previous dialog's transitions
            final Dialog prev = CommonUtils.requireNonNull(dialogSet.getDialog(prevDialogName));
            final Map<String, String> transitions = CommonUtils.orEmptyMap(prev.getNext());
            // Used when no transition matches; for a DefaultDialog it is the dialog's own name
            // when left blank, so unmatched input runs the same dialog again.
            String nextDialogName = prev.getDefaultNext(); // get default next dialog
            if (isRegexSupported) {
                final String requestStr = request.trim();
                if (requestStr != null && transitions.size() > 0) {
                    // The first key in the map's iteration order whose pattern matches wins.
                    // String.matches needs the whole input to match, so the pattern "yes|y"
                    // accepts "y" but not "yes please".
                    for (var pattern : transitions.keySet()) {
                        if (requestStr.matches(pattern)) {
                            nextDialogName = transitions.getOrDefault(pattern, nextDialogName);
                            break;
                        }
                    }
                }
            } else {
                // Exact key lookup on the value of request.trim(); with transitions {"1":
                // "balance"}, a trimmed input of "1" goes to balance and anything else goes to the
                // default next.
                nextDialogName = transitions.getOrDefault(request.trim(), prev.getDefaultNext());
            }
            // A name missing from the dialog set makes requireNonNull throw here, before any
            // handler runs.
            next = CommonUtils.requireNonNull(dialogSet.getDialog(nextDialogName));
        }

        // A new context is built for each request; goTo and goBack later change this same object
        // during the request.
        Context context = ContextBuilder.create()
                .setState(state)
                .setDialog(next)
                .setRequest(request)
                .setManager(this)
                .setFormatter(formatter)
                .setDialogSet(dialogSet)
                .setLocaleProvider(localeProvider)
                .buildContext();
        return runDialog(context);
    }

    /**
     * Handle message by trigger {@link Dialog}
     *
     * @param context request content
     * @return response content
     */
    private Response runDialog(Context context) {
        final Dialog dialog = context.getDialog();
        final Handler handler = CommonUtils.requireNonNull(dialog.getHandler());

        final Request request = context.getRequest();
        final State state = context.getState();
        Response response;
        try {
            // A null handler result also lands in the catch, because requireNonNull throws inside
            // the try.
            response = CommonUtils.requireNonNull(handler.run(context));
        } catch (Exception e) {
            log.error("Failed handle request ", e);
            // The exception message is passed to serverError, so a failing handler still produces
            // a response instead of an exception reaching the caller.
            response = context.serverError(e.getMessage());
        }

        String route;
        state.set(State.PREVIOUS_DIALOG, dialog.getName());
        // For a RETRY response the route and retry message are not updated and the data store is
        // not written, so the next request is routed from the same last dialog.
        if (ChannelResponse.SessionState.RETRY != response.getState()) {
            final List<String> paths = getRoutes(context);
            final String internalDialogSkipKey = State.SKIPPED_PREFIX + dialog.getName();
            Integer skipCount = state.get(internalDialogSkipKey);
            // A positive skip count means this dialog jumped away with goTo. The count is
            // decremented, and the dialog is placed before the jump target, which the nested run
            // already appended. With route "a" and a jump from b to c, the nested run gives "a,c"
            // and this step gives "a,b,c".
            if (skipCount != null && skipCount > 0) {
                state.set(internalDialogSkipKey, skipCount - 1);
                if (paths.isEmpty()) {
                    paths.add(dialog.getName());
                } else {
                    // insert before the dialog that was jumped to, which is already last
                    paths.add(paths.size() - 1, dialog.getName());
                }
            } else if (dialog.getName().equals(state.get("internal_went_back_from"))) {
                // The dialog that called goBack is not appended; clearing the marker lets later
                // runs of the same dialog be recorded again.
                state.remove("internal_went_back_from");
            } else {
                paths.add(dialog.getName());
            }
            route = String.join(",", paths);
            state.set(State.DIALOG_ROUTE, route);
            state.set(State.RETRY_MESSAGE, response.getMessage());
            if (ChannelResponse.SessionState.END == response.getState()) { // if the action return 'end()'
                this.dataStore.remove(request.getSession());  // next iteration will be restarted
            } else {
                this.dataStore.update(request.getSession(), state);
            }
        } else {
            route = state.get(State.DIALOG_ROUTE);
        }
        // The listener receives the route as it stands after this run; for RETRY that is the
        // stored route, which may be null.
        if (listener != null)
            listener.listen(route, context, response);
        return response;
    }
}
