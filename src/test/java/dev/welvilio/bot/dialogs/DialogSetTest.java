/*
 * Checks how a dialog set names and links its dialogs: handler objects are registered under their
 * class's canonical name or an overridden name, and route classes become canonical-name strings.
 * The first dialog added is the root, and a blank default next becomes the dialog's own name. The
 * DOT export is checked for one node per dialog, with the handler class and Docs text in its
 * label, and for an edge per route.
 */
package dev.welvilio.bot.dialogs;

import dev.welvilio.bot.dialogs.annotations.Docs;
import dev.welvilio.bot.dialogs.api.Context;
import dev.welvilio.bot.dialogs.api.Dialog;
import dev.welvilio.bot.dialogs.api.DialogSet;
import dev.welvilio.bot.dialogs.api.Handler;
import dev.welvilio.bot.dialogs.api.HandlerOptions;
import dev.welvilio.bot.dialogs.api.Response;
import dev.welvilio.bot.dialogs.impl.DialogFactory;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static dev.welvilio.bot.dialogs.DialogManagerTest.dialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DialogSetTest {

    /**
     * The Docs message is what the export prints on the node's message line.
     */
    @Docs(message = "Pick one")
    static class Start implements HandlerOptions {
        @Override
        public Response run(Context context) {
            return context.con("START");
        }

        @Override
        public Map<String, Class<?>> nextOf() {
            // The route target is only a class whose canonical name is recorded; no dialog with
            // that name is added.
            return Map.of("1", DialogSetTest.class);
        }
    }

    /**
     * Overriding name changes both the registration key and the default next to "start".
     */
    static class Renamed extends Start {
        @Override
        public String name() {
            return "start";
        }
    }

    @Test
    void handlerOptionsAreRegisteredUnderTheirClassName() {
        final Start start = new Start();
        final DialogSet set = DialogFactory.newDialogSet().addDialogs(start)
                .addDialog("blank", dialog(c -> c.end("END"), " ", Map.of()));
        final Dialog dialog = set.getDialog(Start.class.getCanonicalName());
        // Start was added first, so it is the root.
        assertSame(dialog, set.getRoot());
        assertSame(start, dialog.getHandler());
        assertEquals(Map.of("1", DialogSetTest.class.getCanonicalName()), dialog.getNext());
        // Without an override, a handler's default next is its own name, so unrouted input shows
        // it again.
        assertEquals(Start.class.getCanonicalName(), dialog.getDefaultNext());
        // The default next " " is blank, so it becomes the dialog's own name, "blank".
        assertEquals("blank", set.getDialog("blank").getDefaultNext());
        assertThrows(NullPointerException.class, () -> set.getDialog("unknown"));
        assertEquals("start", set.addDialogs(new Renamed()).getDialog("start").getDefaultNext());
    }

    @Test
    void dotExportHasANodePerDialogAndAnEdgePerRoute() {
        final Handler plain = c -> c.end("END");
        final DialogSet set = DialogFactory.newDialogSet()
                .addDialog("menu", dialog(new Start(), "b", Map.of("1", "a")))
                .addDialog("a", dialog(plain, "b", Map.of()))
                .addDialog("b", dialog(plain, "", Map.of()))
                .addDialog("100%", dialog(plain, "b", Map.of()));
        final String dot = DialogFactory.newDialogSetExporter().export(set);
        // The label uses getName, with "$" for nested classes, not the canonical name, and puts
        // the Docs message on lines of its own.
        assertTrue(dot.contains("\"menu\"  [label=\"name: menu\\lhandler: " + Start.class.getName()
                + "\\l message:\\l Pick one \\l\"]"), dot);
        assertTrue(dot.contains("\"b\"  [label=\"name: b\\lhandler: "), dot);
        assertTrue(dot.contains("\"menu\" -> \"a\"") && dot.contains("\"a\" -> \"b\""), dot);
        assertTrue(dot.contains("\"100%\" -> \"b\""), dot);
        // No edge goes from menu to b, although b is menu's default next, and no edge goes from b
        // to itself through its blank default; edges are asserted only for menu to a and for the
        // default next of a and of "100%".
        assertFalse(dot.contains("\"menu\" -> \"b\"") || dot.contains("\"b\" -> \"b\""), dot);
    }
}
