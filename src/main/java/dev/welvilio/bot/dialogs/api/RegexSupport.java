/*
 * A single flag telling whether regular expressions are supported.
 */
package dev.welvilio.bot.dialogs.api;

public interface RegexSupport {

    boolean isRegexSupported();
}
