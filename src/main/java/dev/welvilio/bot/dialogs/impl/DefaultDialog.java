package dev.welvilio.bot.dialogs.impl;

import dev.welvilio.bot.dialogs.api.Dialog;
import dev.welvilio.bot.dialogs.api.Handler;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Basic {@link Dialog} implementation
 */
final class DefaultDialog implements Dialog {

    private final String name;
    private final Handler handler;
    private final Map<String, String> next;
    private final String defaultNext;


    /**
     * Create routing {@link Dialog}
     *
     * @param name        dialog name, must not be blank
     * @param handler     dialog handler
     * @param next        transitions from user input to the next dialog name;
     *                    copied, or empty if {@code null}
     * @param defaultNext next dialog when no transition matches; the dialog's own name if blank
     */
    DefaultDialog(@NotNull final String name, @NotNull final Handler handler, @Nullable Map<String, String> next,
                  @Nullable String defaultNext) {
        // A blank or null name throws NullPointerException.
        this.name = CommonUtils.requireNotBlank(name, "Name cannot be blank");
        this.handler = CommonUtils.requireNonNull(handler);
        // The map is copied so that later changes to the caller's map do not alter the routing.
        // Null becomes an empty map.
        this.next = next != null ? CommonUtils.copyHashMap(next) : CommonUtils.newHashMap(0);
        // With no default, the dialog routes back to itself. For example, name "menu" with
        // defaultNext "" gives "menu".
        this.defaultNext = CommonUtils.defaultIfBlank(defaultNext, name);
    }

    @Override
    public @NotNull String getName() {
        return name;
    }

    @Override
    public @NotNull Handler getHandler() {
        return handler;
    }

    @Override
    public @NotNull Map<String, String> getNext() {
        return next;
    }

    @Override
    public @NotNull String getDefaultNext() {
        return defaultNext;
    }

    /**
     * Identity is the name alone, so two dialogs with the same name but different handlers or
     * transitions are equal. hashCode follows the same rule.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;

        final DefaultDialog that = (DefaultDialog) o;
        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "ConversationDialog(" +
                "name=" + this.getName() +
                ", handler=" + this.getHandler() +
                ", next=" + this.getNext() +
                ", defaultNext=" + this.getDefaultNext() +
                ")";
    }
}
