/*
 * Serializable key-value conversation state with typed reads and chainable writes.
 */
package dev.welvilio.bot.dialogs.api;

import java.io.Serializable;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface State extends Serializable {
    /**
     * Reserved keys share the internal_ prefix; Context reads RETRY_MESSAGE and PREVIOUS_DIALOG
     * from state.
     */
    String RETRY_MESSAGE = "internal_retry_message";
    String DIALOG_ROUTE = "internal_dialog_route";
    String PREVIOUS_DIALOG = "internal_previous_dialog";
    String SKIPPED_PREFIX = "internal_skipped_dialog_";

    /**
     * Delegates with a null default. T is inferred at the call site, so a stored value of the
     * wrong type fails with ClassCastException where the result is assigned.
     */
    default <T> T get(String key) {
        return get(key, null);
    }

    default <T> T get(@NotNull StateKey key) {
        return get(key, null);
    }

    default <T> T get(@NotNull StateKey key, T defaultValue) {
        return get(key.get(), defaultValue);
    }

    <T> T get(String key, T defaultValue);

    /**
     * Returns a State, so calls can be chained.
     */
    State set(String key, Object val);

    default State set(@NotNull StateKey key, Object val) {
        return set(key.get(), val);
    }

    void remove(String key);

    Map<String, Object> getAll();
}
