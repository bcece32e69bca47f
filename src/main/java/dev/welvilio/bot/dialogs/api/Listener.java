/*
 * Callback that receives a user id, the context and the resulting response.
 */
package dev.welvilio.bot.dialogs.api;

import org.jetbrains.annotations.NotNull;

public interface Listener {
    void listen(@NotNull String userId, @NotNull Context context, Response result);
}
