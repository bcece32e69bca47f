/*
 * Supplies a message key string that Context formats into localised text.
 */
package dev.welvilio.bot.dialogs.api;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public interface I18nKey extends Supplier<String> {
    @Override
    @NotNull
    String get();
}
