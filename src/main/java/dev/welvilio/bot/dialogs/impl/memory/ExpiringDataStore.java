/*
 * Holds each id's state map in memory for ten minutes after its last update, capped at 10000 ids.
 * The states map stacks three wrappers: PassiveExpiringMap drops entries past their time,
 * LimitedMap refuses new ids at the cap, and the synchronized wrapper serializes every call
 * through it. get turns a live map back into a State through the inherited helpers.
 */
package dev.welvilio.bot.dialogs.impl.memory;

import dev.welvilio.bot.dialogs.api.DataStore;
import dev.welvilio.bot.dialogs.api.State;
import dev.welvilio.bot.dialogs.core.AbstractDataStore;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.collections4.map.AbstractMapDecorator;
import org.apache.commons.collections4.map.PassiveExpiringMap;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Expiring data store.
 * <br>
 * In memory data store based on {@link PassiveExpiringMap}.
 * <br>
 */
class ExpiringDataStore extends AbstractDataStore implements DataStore {
    private static final Logger LOG = LoggerFactory.getLogger(ExpiringDataStore.class);
    /**
     * Ten minutes is 600000 ms; because LimitedMap.put runs under the synchronized wrapper's lock,
     * its size check and insert cannot interleave with another put.
     */
    private final Map<String, Map<String, Object>> states = Collections.synchronizedMap(new LimitedMap<>(new PassiveExpiringMap<>(Duration.of(10, ChronoUnit.MINUTES).toMillis())));

    public static final class LimitedMap<K, V> extends AbstractMapDecorator<K, V> {
        private static int MAX_SIZE = 10000;

        public LimitedMap(Map<K, V> map) {
            super(map);
        }

        @Override
        public V put(K k, V v) {
            // Once MAX_SIZE is reached, new ids are dropped with only a warning; updates to
            // existing ids still go through, as they add no entry.
            if (decorated().size() < MAX_SIZE || decorated().containsKey(k)) {
                decorated().put(k, v);
            } else {
                LOG.warn("current limit reached {}", decorated().size());
            }
            return v;
        }
    }

    @NotNull
    @Override
    public State get(@NotNull String id) {
        final var state = states.get(id);
        if (state != null)
            return of(state);
        return empty();
    }

    @Override
    public void remove(@NotNull String id) {
        states.remove(id);
    }

    @Override
    public void update(@NotNull String id, @NotNull State state) {
        // Stores the map returned by getAll, so each update restarts that id's ten-minute period.
        states.put(id, state.getAll());
    }

    public ExpiringDataStore() {
        super();
    }
}
