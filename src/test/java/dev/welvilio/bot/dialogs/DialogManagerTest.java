/*
 * Runs whole conversations through a manager built on the in-memory store and checks each reply as
 * its state plus its text. The small dialog sets are built with helpers that share one convention:
 * "menu" is added first and becomes the root, and the first extra dialog is named "one". Each test
 * covers one behaviour of the request cycle: routing, going back, retrying, failures, throttling,
 * listeners, regex routes, goTo, locale formatting and argument splitting.
 */
package dev.welvilio.bot.dialogs;

import dev.welvilio.bot.dialogs.api.DataStore;
import dev.welvilio.bot.dialogs.api.DialogManager;
import dev.welvilio.bot.dialogs.api.DialogManagerBuilder;
import dev.welvilio.bot.dialogs.api.DialogSet;
import dev.welvilio.bot.dialogs.api.Handler;
import dev.welvilio.bot.dialogs.api.Options;
import dev.welvilio.bot.dialogs.api.Response;
import dev.welvilio.bot.dialogs.core.DialogSetBuilder;
import dev.welvilio.bot.dialogs.impl.DialogFactory;
import dev.welvilio.bot.dialogs.impl.memory.DataStoreFactory;
import dev.welvilio.bot.dialogs.models.ChannelRequest;
import dev.welvilio.bot.dialogs.models.ChannelResponse.SessionState;
import dev.welvilio.bot.dialogs.models.TextMessage;
import dev.welvilio.bot.dialogs.models.TextRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DialogManagerTest {

    /**
     * Builds an Options object from the given handler, default next name and route map, so a test
     * can declare a dialog in one line.
     */
    static Options dialog(Handler handler, String defaultNext, Map<String, String> next) {
        return new Options() {
            public Handler handler() { return handler; }
            public Map<String, String> next() { return next; }
            public String defaultNext() { return defaultNext; }
        };
    }

    /**
     * The session is "s-" plus the user, so each user name gets its own stored conversation.
     */
    static Response send(DialogManager manager, String user, String input) {
        return manager.handle(new TextRequest("s-" + user, user, ChannelRequest.ChannelType.USSD, input));
    }

    /** Sends each input of one session and checks each reply as "STATE text". */
    static void talk(DialogManager manager, String... inputsAndReplies) {
        // Inputs sit at even indexes and expected replies at the next index; the "after n" message
        // counts exchanges from zero.
        for (int i = 0; i < inputsAndReplies.length; i += 2) {
            final Response response = send(manager, "u", inputsAndReplies[i]);
            assertEquals(inputsAndReplies[i + 1],
                    response.getState() + " " + ((TextMessage) response.getMessage()).getText(), "after " + i / 2);
        }
    }

    static DialogManagerBuilder builder(DialogSet set) {
        return DialogFactory.newDialogManagerBuilder().withDialogSet(set).withDataStore(DataStoreFactory.create());
    }

    /**
     * Menu's default next is blank, which becomes its own name, so unrouted input shows MENU
     * again; extra dialogs are named "one", "dialog1", "dialog2" and so on.
     */
    static DialogSet menu(Options... others) {
        final DialogSet set = DialogFactory.newDialogSet()
                .addDialog("menu", dialog(c -> c.con("MENU"), "", Map.of("1", "one", "go", "jump", "\\d+", "one")));
        for (int i = 0; i < others.length; i++)
            set.addDialog(i == 0 ? "one" : "dialog" + i, others[i]);
        return set;
    }

    @Test
    void requestCycleStartsAtRootAndRestartsAfterEnd() {
        talk(builder(menu(dialog(c -> c.end("ONE"), "", Map.of()))).build(),
                "hi", "CON MENU", "1", "END ONE", "1", "CON MENU");
    }

    @Test
    void goBackRoutesTheNextInputFromTheDialogItShowed() {
        final DialogSet set = DialogFactory.newDialogSet()
                .addDialog("menu", dialog(c -> c.con("MENU"), "", Map.of("1", "who")))
                .addDialog("who", dialog(c -> c.con("WHO?"), "amount", Map.of()))
                .addDialog("amount", dialog(c -> "0".equals(c.getRequest().getInput()) ? c.goBack()
                        : c.con("AMOUNT for " + c.getRequest().getInput() + "?"), "confirm", Map.of()))
                .addDialog("confirm", dialog(c -> "0".equals(c.getRequest().getInput()) ? c.goBack()
                        : c.end("SENT " + c.getRequest().getInput()), "", Map.of()));
        // After AMOUNT, "0" is routed to confirm, whose goBack shows WHO? again, and "50" is then
        // routed from who. At WHO?, "0" reaches amount, whose goBack shows MENU, and "1" is routed
        // from menu to WHO?.
        talk(builder(set).build(), "hi", "CON MENU", "1", "CON WHO?", "bob", "CON AMOUNT for bob?",
                "0", "CON WHO?", "50", "CON AMOUNT for 50?", "0", "CON WHO?", "0", "CON MENU", "1", "CON WHO?");
    }

    @Test
    void retryRepeatsTheLastReplyAndKeepsTheRoute() {
        final DialogSet set = DialogFactory.newDialogSet()
                .addDialog("ask", dialog(c -> c.con("NUMBER?"), "num", Map.of()))
                .addDialog("num", dialog(c -> c.getRequest().getInt() == null ? c.retry()
                        : c.end("GOT " + c.getRequest().getInt()), "", Map.of()));
        // The RETRY reply repeats NUMBER?, and "5" is still routed to num, the dialog the first
        // question led to.
        talk(builder(set).build(), "hi", "CON NUMBER?", "x", "RETRY NUMBER?", "5", "END GOT 5");
    }

    @Test
    void failingHandlerEndsTheSession() {
        // The exception message becomes the END text, and the next input starts again at the menu.
        talk(builder(menu(dialog(c -> { throw new IllegalStateException("broken"); }, "", Map.of()))).build(),
                "hi", "CON MENU", "1", "END broken", "1", "CON MENU");
    }

    @Test
    void blockedRequestGetsEndWithNoopAndLeavesTheStore() {
        final DataStore store = DataStoreFactory.create();
        // A throttler that returns true blocks every request, so the handler never runs and the
        // session's stored state stays empty.
        final Response response = send(builder(menu()).withDataStore(store).withThrottler(r -> true).build(), "u", "hi");
        assertEquals(SessionState.END, response.getState());
        assertFalse(response.getMessage() instanceof TextMessage);
        assertTrue(store.get("s-u").getAll().isEmpty());
    }

    @Test
    void listenerGetsTheRouteAndTheResponse() {
        final List<Object> heard = new ArrayList<>();
        final DialogManager manager = builder(menu(dialog(c -> c.con("ONE"), "", Map.of())))
                .withListener((route, context, response) -> heard.addAll(List.of(route, response))).build();
        final Response first = send(manager, "u", "hi");
        final Response second = send(manager, "u", "1");
        // The listener's route is the comma-joined names of the dialogs visited in the session,
        // growing from "menu" to "menu,one".
        assertEquals(List.of("menu", first, "menu,one", second), heard);
    }

    @Test
    void regexRoutesMatchTheWholeTrimmedInputOnlyWhenSupported() {
        final Options one = dialog(c -> c.end("ONE"), "", Map.of());
        // With regex support, "\\d+" must match the whole input after trimming: " 42 " matches,
        // "4a" does not and falls back to MENU. Without support, only the literal key text
        // matches.
        talk(builder(menu(one)).withRegexSupport(() -> true).build(),
                "hi", "CON MENU", "4a", "CON MENU", " 42 ", "END ONE");
        talk(builder(menu(one)).build(), "hi", "CON MENU", "42", "CON MENU", "\\d+", "END ONE");
    }

    @Test
    void goToShowsTheTargetAndRoutesFromIt() {
        final List<Object> routes = new ArrayList<>();
        final DialogSet set = menu(dialog(c -> c.end("ONE"), "", Map.of()),
                dialog(c -> c.con("T after " + c.getPreviousDialog().getName()), "", Map.of("1", "one")));
        set.addDialog("jump", dialog(c -> c.goTo("dialog1"), "", Map.of()));
        final DialogManager manager = builder(set).withListener((route, c, r) -> routes.add(route)).build();
        // "go" reaches jump, whose goTo shows dialog1; that dialog sees menu as its previous
        // dialog, and "1" is routed from dialog1.
        talk(manager, "hi", "CON MENU", "go", "CON T after menu", "1", "END ONE");
        // The third route lists jump between menu and its goTo target.
        assertEquals("menu,jump,dialog1", routes.get(2));
    }

    @Test
    void keysAreFormattedInTheProvidedLocaleOrEnglish() {
        final DialogSet set = DialogFactory.newDialogSet()
                .addDialog("greet", dialog(c -> c.con(() -> "greet", new Object[] {"x"}), "", Map.of()));
        final DialogManager manager = builder(set)
                .withMessageFormatter((locale, key, args) -> locale + ":" + key + Arrays.toString(args))
                .withLocaleProvider(c -> "fr".equals(c.getRequest().getUser()) ? Locale.FRENCH : null).build();
        assertEquals("fr:greet[x]", ((TextMessage) send(manager, "fr", "hi").getMessage()).getText());
        assertEquals("en:greet[x]", ((TextMessage) send(manager, "u", "hi").getMessage()).getText());
        // Without a message formatter, a key reply ends the session with null text.
        final Response unformatted = send(builder(set).build(), "u", "hi");
        assertEquals(SessionState.END, unformatted.getState());
        assertNull(((TextMessage) unformatted.getMessage()).getText());
    }

    @Test
    void argumentsAreTheWordsOfTheFirst200Characters() {
        final DialogSet set = DialogFactory.newDialogSet()
                .addDialog("args", dialog(c -> c.con(String.join("|", c.getArguments())), "", Map.of()));
        // Only the first 200 characters are split: " a  b " takes 6 of them, leaving 194 c's; the
        // runs of spaces yield no empty words.
        talk(builder(set).build(), " a  b " + "c".repeat(300), "CON a|b|" + "c".repeat(194));
    }

    @Test
    void coreBuildersGiveAWorkingManager() {
        final DialogSet set = DialogSetBuilder.newDialogSet()
                .addDialog("menu", dialog(c -> c.con(() -> "hi", new Object[0]), "", Map.of()));
        talk(dev.welvilio.bot.dialogs.core.DialogManagerBuilder.builder().withDialogSet(set)
                .withDataStore(DataStoreFactory.create()).withMessageFormatter((l, key, a) -> key.toUpperCase()).build(),
                "x", "CON HI");
    }
}
