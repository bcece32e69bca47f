/*
 * A named dialog step with its handler, a map of named next steps and a default next step.
 */
package dev.welvilio.bot.dialogs.api;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface Dialog {

    @NotNull
    Handler getHandler();

    @NotNull
    String getName();

    @NotNull
    Map<String, String> getNext();

    @NotNull
    String getDefaultNext();
}
