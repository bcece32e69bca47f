/*
 * Outgoing reply: a message plus an optional session state, serializable like Request.
 */
package dev.welvilio.bot.dialogs.api;

import dev.welvilio.bot.dialogs.models.ChannelResponse;
import dev.welvilio.bot.dialogs.models.Message;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public interface Response extends Serializable {
    @Nullable
    ChannelResponse.SessionState getState();

    Message getMessage();
}
