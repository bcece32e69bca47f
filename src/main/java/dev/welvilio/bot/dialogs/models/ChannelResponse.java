package dev.welvilio.bot.dialogs.models;

/**
 * Holds the session states a response can carry.
 */
public final class ChannelResponse {

    /**
     * START and CON keep the session, END closes it, RETRY asks the same question again.
     */
    public enum SessionState {
        /**
         * A failing handler or a blocked request also gets END.
         */
        START, CON, END, RETRY
    }
}
