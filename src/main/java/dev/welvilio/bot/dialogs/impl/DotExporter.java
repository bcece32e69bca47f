/*
 * Renders a dialog set as a Graphviz DOT digraph, with one box node per dialog and one edge per
 * drawn transition. Node and edge lines are gathered in two joiners while walking getAll, then
 * fill the template's two %s slots, nodes first.
 */
package dev.welvilio.bot.dialogs.impl;

import dev.welvilio.bot.dialogs.annotations.Docs;
import dev.welvilio.bot.dialogs.api.DialogSet;
import dev.welvilio.bot.dialogs.api.DialogSetExporter;

import java.util.Formatter;
import java.util.StringJoiner;

import org.jetbrains.annotations.NotNull;

import static dev.welvilio.bot.dialogs.impl.CommonUtils.isNotBlank;

/**
 * Dot language exporter.
 * <br>
 */
final class DotExporter implements DialogSetExporter {
    @NotNull
    @Override
    public String export(@NotNull DialogSet ds) {
        // Every %n in the template becomes a line separator when the template is formatted below.
        final String fmt = "digraph L {%n%n node [fixedsize=false,%n    fontname=\"Ubuntu\"%n    fontsize=14,%n    color=\"#e27dd6ff\",%n    fillcolor=white%n    height=1,%n    shape=box,%n    style=\"filled,setlinewidth(6)\",%n    arrowsize=0.5,%n    width=1.2];%n%n%s%n%n%s%n%n}";
        final StringJoiner edges = new StringJoiner(System.lineSeparator());
        final StringJoiner nodes = new StringJoiner(System.lineSeparator());
        for (var dialog : ds.getAll()) {
            final var next = dialog.getNext();
            final var defaultNext = dialog.getDefaultNext();
            final var name = dialog.getName();
            // The handler's runtime class supplies the label's class name and the Docs annotation;
            // since Docs is @Inherited, an annotation on a superclass counts too.
            final var handler = dialog.getHandler().getClass().getName();
            final var docs = dialog.getHandler().getClass().getAnnotation(Docs.class);
            if (docs != null) {
                // \l is DOT's left-justified line break, so each newline in the message becomes
                // its own left-aligned label line.
                nodes.add(String.format(" \"%s\"  [label=\"name: %s\\lhandler: %s\\l message:\\l %s \\l\"]", name, name, handler, docs.message().replace("\n", "\\l")));
            }
            else {
                nodes.add(String.format(" \"%s\"  [label=\"name: %s\\lhandler: %s\\l\"]", name, name, handler));
            }
            // Explicit next targets win: an edge goes to each value of the next map, with keys
            // ignored, and defaultNext is drawn only when that map is empty and it names another
            // dialog, so a dialog "a" whose defaultNext is "a" gets no edge.
            if (next.size() > 0) {
                for (var nextValue : next.values()) {
                    edges.add(String.format(" \"%s\" -> \"%s\"", name, nextValue));
                }
            }
            else if (isNotBlank(defaultNext) && !defaultNext.equals(name)) {
                edges.add(String.format(" \"%s\" -> \"%s\"", name, defaultNext));
            }
        }
        // The assembled text is passed as an argument, so a % in a name or message stays as it is.
        try (final var formatter = new Formatter()) {
            return formatter.format("%s", String.format(fmt, nodes, edges)).toString();
        }
    }
}
