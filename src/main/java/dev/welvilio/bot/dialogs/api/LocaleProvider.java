/*
 * Chooses a locale for a context; returning null makes Context use English.
 */
package dev.welvilio.bot.dialogs.api;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LocaleProvider {

    @Nullable
    Locale get(@NotNull Context context);
}
