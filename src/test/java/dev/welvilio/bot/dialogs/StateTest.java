/*
 * Covers the value layer under the dialogs: number parsing with fallbacks, the number getters on
 * requests, and how a state is carried. A state is checked through JSON, through Java
 * serialization and under a StateKey. The tests also cover the in-memory store's copy-on-update
 * behaviour and its size limit, and a grid store whose only code is the map it exposes. Each test
 * builds its own store or state, so none depends on another.
 */
package dev.welvilio.bot.dialogs;

import com.fasterxml.jackson.databind.ObjectMapper;

import dev.welvilio.bot.dialogs.api.DataStore;
import dev.welvilio.bot.dialogs.api.GridDataStore;
import dev.welvilio.bot.dialogs.api.Request;
import dev.welvilio.bot.dialogs.api.State;
import dev.welvilio.bot.dialogs.api.StateConverter;
import dev.welvilio.bot.dialogs.api.StateKey;
import dev.welvilio.bot.dialogs.core.AbstractDataStore;
import dev.welvilio.bot.dialogs.impl.DialogFactory;
import dev.welvilio.bot.dialogs.impl.NumberParser;
import dev.welvilio.bot.dialogs.impl.memory.DataStoreFactory;
import dev.welvilio.bot.dialogs.models.ChannelRequest;
import dev.welvilio.bot.dialogs.models.Message;
import dev.welvilio.bot.dialogs.models.TextRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StateTest {

    @Test
    void numberParserReturnsTheDefaultForNullOrBadText() {
        // Each parser returns the given default when the text is null or is not a number, and the
        // parsed value otherwise.
        assertEquals(5, NumberParser.parseInteger("abc", 5));
        assertEquals(5, NumberParser.parseInteger(null, 5));
        assertEquals(1.5, NumberParser.parseDouble("x", 1.5));
        assertEquals(2f, NumberParser.parseFloat("x", 2f));
        assertEquals(3L, NumberParser.parseLong("x", 3L));
        assertEquals(7, NumberParser.parseInteger("7", 5));
    }

    @Test
    void numbersAreNullForOtherTextAndOtherMessages() {
        // Non-numeric text and a message with no text both give null from every number getter,
        // never zero.
        for (Request request : new Request[] {new TextRequest("s", "u", ChannelRequest.ChannelType.SMS, "abc"),
                new ChannelRequest("s", "u", ChannelRequest.ChannelType.SMS, Message.newNoopMessage())}) {
            assertNull(request.getInt());
            assertNull(request.getDouble());
            assertNull(request.getLong());
            assertNull(request.getFloat());
        }
    }

    @Test
    void stateRoundTripsThroughJsonAndJavaSerialization() throws Exception {
        final StateConverter converter = DialogFactory.newStateConverter(new ObjectMapper());
        final State state = DialogFactory.newState(Map.of("a", "b", "n", 1));
        assertEquals(state.getAll(), converter.convertFrom(converter.convertTo(state)).getAll());
        // Text that is not valid JSON converts to an empty state rather than an exception.
        assertTrue(converter.convertFrom("{not json").getAll().isEmpty());

        final Map<String, Object> values = new HashMap<>(Map.of("a", "b"));
        // A hand-written State checks that toSerializable also handles states not made by the
        // factory.
        final State own = new State() {
            public <T> T get(String key, T def) { return (T) values.getOrDefault(key, def); }
            public State set(String key, Object val) { values.put(key, val); return this; }
            public void remove(String key) { values.remove(key); }
            public Map<String, Object> getAll() { return values; }
        };
        for (State each : new State[] {state, own}) {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(DialogFactory.toSerializable(each));
            }
            final Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
            assertEquals(each.getAll(), ((State) read).getAll());
        }

        final StateKey key = () -> "k";
        // Setting through a StateKey stores the value under the key's name, "k", and getValue
        // reads it back from the same state.
        own.set(key, 9);
        assertEquals(9, values.get("k"));
        assertEquals(9, (Integer) key.getValue(own));
    }

    @Test
    void memoryStoreKeepsOnlyUpdatedStates() {
        final DataStore store = DataStoreFactory.create();
        assertTrue(store.get("s").getAll().isEmpty());
        final State state = store.get("s").set("a", 1);
        // A state fetched from the store is not seen by later gets until update writes it back.
        assertNull(store.get("s").get("a"));
        store.update("s", state);
        assertEquals(1, (Integer) store.get("s").get("a"));
        store.remove("s");
        assertTrue(store.get("s").getAll().isEmpty());
    }

    @Test
    void fullMemoryStoreTakesUpdatesButNoNewSessions() {
        final DataStore store = DataStoreFactory.create();
        // Fills the store with 10000 sessions; after that an existing session still takes updates,
        // while "new" is not stored and reads back empty.
        for (int i = 0; i < 10000; i++)
            store.update("s" + i, store.empty());
        store.update("s1", store.empty().set("a", 1));
        store.update("new", store.empty().set("a", 1));
        assertEquals(1, (Integer) store.get("s1").get("a"));
        assertTrue(store.get("new").getAll().isEmpty());
    }

    @Test
    void gridStoreKeepsStatesAsMapsInTheGrid() {
        final Map<String, Map<String, Object>> grid = new HashMap<>();
        final GridDataStore store = new Grid(grid);
        assertTrue(store.get("room").getAll().isEmpty());
        store.update("room", store.empty().set("a", 1));
        // The grid holds each session's state as a plain map under its session key, and removing
        // the session deletes that entry.
        assertEquals(Map.of("a", 1), grid.get("room"));
        assertEquals(1, (Integer) store.get("room").get("a"));
        store.remove("room");
        assertTrue(grid.isEmpty());
    }

    /**
     * Implements only getGrid; get, update and remove in the assertions come from GridDataStore
     * working on that map, and of, empty and toSerializable come from AbstractDataStore.
     */
    static final class Grid extends AbstractDataStore implements GridDataStore {
        private final Map<String, Map<String, Object>> grid;

        Grid(Map<String, Map<String, Object>> grid) {
            this.grid = grid;
        }

        @Override
        public Map<String, Map<String, Object>> getGrid() {
            return grid;
        }
    }
}
