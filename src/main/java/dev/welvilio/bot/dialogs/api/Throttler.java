/*
 * Decides for each request whether it is blocked.
 */
package dev.welvilio.bot.dialogs.api;

public interface Throttler {
    boolean isBlocked(Request request);
}
