/*
 * Builds one dialog set from four handler objects and then does one of two things: prints it as
 * DOT, or feeds standard input line by line through a dialog manager backed by the in-memory
 * store. Every line becomes a request with the same session, so the stored state carries over from
 * one line to the next. Menu sends input "1" to Balance and "2" to Amount. Any other answer to
 * Amount's prompt goes to Send, which reads the answer as a number.
 */
import dev.welvilio.bot.dialogs.annotations.Docs;
import dev.welvilio.bot.dialogs.api.Context;
import dev.welvilio.bot.dialogs.api.DialogManager;
import dev.welvilio.bot.dialogs.api.DialogSet;
import dev.welvilio.bot.dialogs.api.HandlerOptions;
import dev.welvilio.bot.dialogs.api.Response;
import dev.welvilio.bot.dialogs.impl.DialogFactory;
import dev.welvilio.bot.dialogs.impl.memory.DataStoreFactory;
import dev.welvilio.bot.dialogs.models.ChannelRequest;
import dev.welvilio.bot.dialogs.models.TextMessage;
import dev.welvilio.bot.dialogs.models.TextRequest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * Plays the chat channel on the console: each line read is one request of a single session.
 * With the argument "dot" it prints the dialog set in the DOT language instead.
 */
public class ConsoleExample {

    /**
     * The Docs text shows up in the DOT export as the node's message line, so keep it the same as
     * the menu text that run returns.
     */
    @Docs(message = "1. Balance\n2. Send money")
    public static class Menu implements HandlerOptions {
        @Override
        public Response run(Context context) {
            return context.con("1. Balance\n2. Send money");
        }

        @Override
        public Map<String, Class<?>> nextOf() {
            // Routes are keyed by input and point at handler classes; the set stores them under
            // each class's canonical name, the same name addDialogs registers these handlers
            // under.
            return Map.of("1", Balance.class, "2", Amount.class);
        }
    }

    public static class Balance implements HandlerOptions {
        @Override
        public Response run(Context context) {
            return context.end("Your balance is 100");
        }
    }

    public static class Amount implements HandlerOptions {
        @Override
        public Response run(Context context) {
            return context.con("Amount to send? (0 to go back)");
        }

        @Override
        public String defaultNext() {
            // Must equal the canonical name that addDialogs gives Send; an answer matching no
            // route falls through to this dialog.
            return Send.class.getCanonicalName();
        }
    }

    public static class Send implements HandlerOptions {
        @Override
        public Response run(Context context) {
            // getInt gives null for text that is not a number, so "abc" gets the Amount prompt
            // again as RETRY, while "0" goes back one dialog and "25" ends with "Sent 25".
            final Integer amount = context.getRequest().getInt();
            if (amount == null)
                return context.retry();
            if (amount == 0)
                return context.goBack();
            return context.end("Sent " + amount);
        }
    }

    public static void main(String[] args) throws Exception {
        final DialogSet set = DialogFactory.newDialogSet()
                .addDialogs(new Menu(), new Balance(), new Amount(), new Send());
        if (args.length > 0 && "dot".equals(args[0])) {
            System.out.println(DialogFactory.newDialogSetExporter().export(set));
            return;
        }
        // The in-memory store keeps session state only while this process runs.
        final DialogManager manager = DialogFactory.newDialogManagerBuilder()
                .withDialogSet(set)
                .withDataStore(DataStoreFactory.create())
                .build();
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            // Session "console" is fixed, so all lines are one conversation; after an END reply,
            // the next line starts again at Menu.
            final Response response = manager.handle(
                    new TextRequest("console", "user", ChannelRequest.ChannelType.SMS, line));
            // Prints the state before the text, for example "CON: 1. Balance" followed by the
            // second menu line.
            System.out.println(response.getState() + ": " + ((TextMessage) response.getMessage()).getText());
        }
    }
}
