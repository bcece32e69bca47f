/*
 * Read-only description of a dialog: its name, handler class name, next-step map and default next
 * step.
 */
package dev.welvilio.bot.dialogs.api;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface Loadable {
    @NotNull
    String getClassName();

    @NotNull
    String getDefaultNext();

    @NotNull
    Map<String, String> getNext();

    @NotNull
    String getName();
}
