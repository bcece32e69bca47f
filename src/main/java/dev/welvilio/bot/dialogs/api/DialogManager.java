/*
 * Conversation driver: handle turns a request into a response, goTo and goBack navigate using a
 * context, and getRoutes lists its routes.
 */
package dev.welvilio.bot.dialogs.api;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface DialogManager {
    @NotNull
    Response handle(@NotNull Request request);

    @NotNull
    Response goTo(@NotNull String dialog, @NotNull Context context);

    @NotNull
    Response goBack(@NotNull Context context);

    @NotNull
    List<String> getRoutes(@NotNull Context context);
}
