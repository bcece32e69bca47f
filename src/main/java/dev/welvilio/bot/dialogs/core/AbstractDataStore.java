package dev.welvilio.bot.dialogs.core;

import dev.welvilio.bot.dialogs.api.DataStore;
import dev.welvilio.bot.dialogs.api.State;
import dev.welvilio.bot.dialogs.impl.CommonUtils;
import dev.welvilio.bot.dialogs.impl.DialogFactory;

import java.io.Serializable;
import java.util.Map;

/**
 * Base for data stores: makes states and their serializable form through {@link DialogFactory},
 * leaving get, update and remove to the store.
 */
public abstract class AbstractDataStore implements DataStore {

    /**
     * Turns a plain map back into a state; grid stores keep each state as such a map.
     */
    @Override
    public State of(Map<String, Object> map) {
        return DialogFactory.newState(map);
    }

    @Override
    public Serializable toSerializable(State state) {
        // The result survives a Java serialization round trip, even for State implementations made
        // elsewhere.
        return DialogFactory.toSerializable(state);
    }

    @Override
    public State empty() {
        // The returned state holds no values until some are set.
        return DialogFactory.newState(CommonUtils.newHashMap(0));
    }
}
