/*
 * Dialog whose handler is not held directly: every getHandler call asks the loader for the handler
 * named by getClassName().
 */
package dev.welvilio.bot.dialogs.api;

import dev.welvilio.bot.dialogs.impl.CommonUtils;

import org.jetbrains.annotations.NotNull;

public interface LoadableDialog extends Dialog {
    @NotNull
    String getClassName();

    @NotNull
    Loader getLoader();

    @Override
    @NotNull
    default Handler getHandler() {
        return CommonUtils.requireNonNull(CommonUtils.requireNonNull(getLoader()).getHandler(getClassName()));
    }
}
