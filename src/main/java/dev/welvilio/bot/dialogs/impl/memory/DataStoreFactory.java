package dev.welvilio.bot.dialogs.impl.memory;

import dev.welvilio.bot.dialogs.api.DataStore;

/**
 * Factory for creating in memory pre-configured store.
 * <br>
 */
public final class DataStoreFactory {
    public static DataStore create() {
        // Each call creates a separate store with its own entries.
        return new ExpiringDataStore();
    }
}
