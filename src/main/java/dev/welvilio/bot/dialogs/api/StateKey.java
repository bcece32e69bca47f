/*
 * Typed state key: get() gives the key string, and getValue reads that entry from a given state.
 */
package dev.welvilio.bot.dialogs.api;

import dev.welvilio.bot.dialogs.impl.CommonUtils;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public interface StateKey extends Supplier<String> {
    @Override
    @NotNull
    String get();

    default <T> T getValue(State state) {
        return CommonUtils.requireNonNull(state).get(get());
    }
}
