/*
 * Keeps dialogs by name in insertion order and treats the first one added as the root. addDialog
 * builds each Dialog through DialogBuilder from the name and options; getDialog and getRoot pass
 * what they find through requireNonNull, so a dialog must be added before it is fetched.
 */
package dev.welvilio.bot.dialogs.impl;

import dev.welvilio.bot.dialogs.api.Dialog;
import dev.welvilio.bot.dialogs.api.DialogSet;
import dev.welvilio.bot.dialogs.api.Options;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static dev.welvilio.bot.dialogs.impl.CommonUtils.requireNonNull;

/**
 * Ordered dialog set implementation.
 * <br>
 */
final class DialogSetImpl implements DialogSet {
    private static final Logger LOG = LoggerFactory.getLogger(DialogSetImpl.class);
    /**
     * A name added twice replaces its dialog but keeps the position of its first insertion, as
     * LinkedHashMap does.
     */
    private final Map<String, Dialog> dialogsByName = new LinkedHashMap<>(1);
    private Dialog rootDialog = null;


    @NotNull
    @Override
    public Dialog getDialog(@NotNull String name) {
        LOG.debug("fetching dialog {}", name);
        return requireNonNull(dialogsByName.get(name));
    }

    @NotNull
    @Override
    public Dialog getRoot() {
        LOG.debug("fetching  root");
        return requireNonNull(rootDialog);
    }

    @NotNull
    @Override
    public Collection<Dialog> getAll() {
        // Returns the live values view in insertion order, so dialogs added later show up in it.
        return dialogsByName.values();
    }

    @NotNull
    @Override
    public DialogSet addDialog(@NotNull String name, @NotNull Options options) {
        LOG.debug("adding options {}", name);
        requireNonNull(options, "Options cannot be null");
        requireNonNull(name, "Key cannot be null");
        final var handler = requireNonNull(options.handler(), "Handler cannot be null");
        final var defaultNext = CommonUtils.defaultIfBlank(options.defaultNext(), name);
        final var dialog = DialogBuilder.create()
                .setName(name)
                .setHandler(handler)
                .setNext(options.next())
                .setDefaultNext(defaultNext)
                .buildDialog();
        dialogsByName.put(name, dialog);
        // Only the first addDialog call sets the root; later calls never change it.
        if (rootDialog == null) {
            rootDialog = dialog;
        }
        return this;
    }
}
