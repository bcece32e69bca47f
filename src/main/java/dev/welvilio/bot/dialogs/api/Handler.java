/*
 * Dialog step logic: run produces a response from a context, and validation is optional and off by
 * default.
 */
package dev.welvilio.bot.dialogs.api;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public interface Handler {
    @NotNull
    Response run(@NotNull Context context) throws Exception;

    default Optional<?> validate(Context context) {
        return Optional.empty();
    }

    default boolean supportsValidation() {
        return false;
    }
}
