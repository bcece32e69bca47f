/*
 * Dialogs looked up by name, with one root dialog and helpers for registering more.
 */
package dev.welvilio.bot.dialogs.api;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface DialogSet {
    @NotNull
    Dialog getDialog(@NotNull String name);

    @NotNull
    Dialog getRoot();

    @NotNull
    Collection<? extends Dialog> getAll();

    /**
     * The default ignores its arguments and returns this unchanged, so only implementations that
     * override it actually register anything.
     */
    @NotNull
    default DialogSet addDialog(@NotNull String name, @NotNull Options options) {
        return this;
    }

    @NotNull
    default DialogSet addDialog(@NotNull HandlerOptions options) {
        return addDialog(options.name(), options);
    }

    /**
     * A null array is skipped; otherwise each option is registered under its own name(), in array
     * order.
     */
    @NotNull
    default DialogSet addDialogs(@NotNull HandlerOptions... options) {
        if (options != null)
            for (HandlerOptions opt : options)
                addDialog(opt);
        return this;
    }
}
