/*
 * Dialog set filled from a character or byte stream, whose lookups return loadable dialogs so
 * handlers are fetched by class name.
 */
package dev.welvilio.bot.dialogs.api;

import java.io.InputStream;
import java.io.Reader;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface LoadableDialogSet extends DialogSet {
    @Override
    @NotNull
    LoadableDialog getDialog(@NotNull String fqcn);

    @Override
    @NotNull
    LoadableDialog getRoot();

    @Override
    @NotNull
    Collection<LoadableDialog> getAll();

    void load(@NotNull Reader reader);

    void load(@NotNull InputStream stream);
}
