/*
 * Renders a whole dialog set as one string.
 */
package dev.welvilio.bot.dialogs.api;

import org.jetbrains.annotations.NotNull;

public interface DialogSetExporter {
    @NotNull
    String export(@NotNull DialogSet set);
}
