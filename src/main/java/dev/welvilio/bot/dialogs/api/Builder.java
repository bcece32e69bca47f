/*
 * Generic factory contract: build() produces one finished object of type T.
 */
package dev.welvilio.bot.dialogs.api;

public interface Builder<T> {
    T build();
}
