package dev.welvilio.bot.dialogs.core;

import dev.welvilio.bot.dialogs.api.Request;
import dev.welvilio.bot.dialogs.models.ChannelRequest;

/**
 * Holds the channel and user captured from a Request when it is constructed; both fields are
 * final, so a later change to the request is not seen here.
 */
public abstract class ChannelIdentity {
    protected final String identity;
    protected final ChannelRequest.ChannelType channel;

    /**
     * The request must not be null; its channel and user are read once and stored.
     */
    public ChannelIdentity(Request request) {
        this.channel = request.getChannel();
        this.identity = request.getUser();
    }

    /**
     * O canal de origem da solicitação
     * @return O canal {@link ChannelRequest.ChannelType}
     */
    public ChannelRequest.ChannelType getChannel() {
        return channel;
    }

    /**
     * Identificador único do usuário que originou a requisição
     * @return Identificador único do usuário
     */
    public String getIdentity() {
        return identity;
    }

}
