/*
 * Keyed storage of conversation State: get, update and remove by key, plus factories and
 * serialisation.
 */
package dev.welvilio.bot.dialogs.api;

import java.io.Serializable;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface DataStore {
    @NotNull
    State get(@NotNull String key);

    void remove(@NotNull String key);

    void update(@NotNull String key, @NotNull State state);

    State of(Map<String, Object> map);

    Serializable toSerializable(State state);

    State empty();

    /**
     * Plain cast: a non-State object throws ClassCastException, and null stays null.
     */
    default State convertToState(Object state) {
        return (State) state;
    }
}
