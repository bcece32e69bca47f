/*
 * Map-backed State; reads, writes and removals all go straight to the one map built in the
 * constructor.
 */
package dev.welvilio.bot.dialogs.impl;

import dev.welvilio.bot.dialogs.api.State;

import java.io.Serializable;
import java.util.Map;

import static dev.welvilio.bot.dialogs.impl.CommonUtils.copyHashMap;
import static dev.welvilio.bot.dialogs.impl.CommonUtils.requireNonNull;

/**
 * Default state props implementation.
 * <br>
 */
final class StateImpl implements State, Serializable {
    private final Map<String, Object> values;

    /**
     * The cast to T is unchecked, so a stored value of another type fails only where the caller
     * uses it as T.
     */
    @Override
    public <T> T get(String key, T defaultValue) {
        // noinspection unchecked
        return (T) values.getOrDefault(key, defaultValue);
    }

    @Override
    public State set(String key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public void remove(String key) {
        values.remove(key);
    }

    @Override
    public Map<String, Object> getAll() {
        // Returns the backing map itself, so changes made through it show up in this state.
        return values;
    }

    StateImpl(Map<String, Object> values) {
        this.values = copyHashMap(requireNonNull(values));
    }
}
