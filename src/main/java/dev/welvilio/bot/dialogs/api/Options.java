/*
 * Dialog registration options: a handler, plus a next-step map and a default next step, both empty
 * by default.
 */
package dev.welvilio.bot.dialogs.api;

import dev.welvilio.bot.dialogs.impl.CommonUtils;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface Options {
    @NotNull
    Handler handler();

    @NotNull
    default Map<String, String> next() {
        return CommonUtils.newHashMap(0);
    }

    @NotNull
    default String defaultNext() {
        return "";
    }
}
