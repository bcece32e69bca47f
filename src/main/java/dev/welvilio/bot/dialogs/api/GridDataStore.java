/*
 * DataStore backed by a grid that maps each room key to that room's raw state map; states are
 * rebuilt with of() and empty().
 */
package dev.welvilio.bot.dialogs.api;

import dev.welvilio.bot.dialogs.impl.CommonUtils;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface GridDataStore extends DataStore {

    @NotNull
    Map<String, Map<String, Object>> getGrid();

    /**
     * Defaults to the name "state".
     */
    @NotNull
    default String name() {
        return "state";
    }

    /**
     * An unknown room yields empty() rather than null.
     */
    @Override
    @NotNull
    default State get(@NotNull String room) {
        Map<String, Object> map;
        if ((map = CommonUtils.requireNonNull(getGrid()).get(room)) != null)
            return of(map);
        return empty();
    }

    @Override
    default void remove(@NotNull String room) {
        CommonUtils.requireNonNull(getGrid()).remove(room);
    }

    /**
     * Stores the map from state.getAll() under the room, replacing any earlier entry for that
     * room.
     */
    @Override
    default void update(@NotNull String room, @NotNull State state) {
        CommonUtils.requireNonNull(getGrid()).put(room, state.getAll());
    }

}
