/*
 * A handler that describes itself as its own dialog options: named after its class, with itself as
 * the default next step.
 */
package dev.welvilio.bot.dialogs.api;

import dev.welvilio.bot.dialogs.impl.CommonUtils;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface HandlerOptions extends Handler, Options {
    /**
     * getCanonicalName returns null for anonymous and local classes, so such handlers have no
     * name.
     */
    default String name() {
        return getClass().getCanonicalName();
    }

    @Override
    @NotNull
    default Handler handler() {
        return this;
    }

    default Map<String, Class<?>> nextOf() {
        return CommonUtils.newHashMap(0);
    }

    /**
     * Converts class-valued next entries into canonical class names; for example "ok" mapped to a
     * class pkg.Foo becomes "ok" mapped to "pkg.Foo".
     */
    @Override
    @NotNull
    default Map<String, String> next() {
        Map<String, Class<?>> source;
        Map<String, String> target = CommonUtils.newHashMap(
                (source = CommonUtils.firstNonNull(nextOf(), CommonUtils.newHashMap(0))).size()
        );
        for (Map.Entry<String, Class<?>> entry : source.entrySet())
            target.put(entry.getKey(), entry.getValue().getCanonicalName());
        return target;
    }

    @Override
    @NotNull
    default String defaultNext() {
        return name();
    }
}
