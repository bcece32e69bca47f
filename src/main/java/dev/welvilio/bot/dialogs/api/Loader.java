/*
 * Resolves a dialog identifier to a Handler.
 */
package dev.welvilio.bot.dialogs.api;

import org.jetbrains.annotations.NotNull;

public interface Loader {

    @NotNull
    Handler getHandler(@NotNull String dialog);
}
