package dev.welvilio.bot.dialogs.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Mutually locates and identifies dialog points by id and corresponding
 * handler class. At least one of the properties id or handler must be defined
 * in the instance.
 * <br>
 */
@Documented
@Target(ElementType.TYPE)
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface Handle {
    /**
     * Unique identifier of the dialog point.
     * @return id of the dialog
     */
    String id() default "";

    /**
     * Handler class of the dialog.
     * @return class that listed as handler
     */
    Class<?> handler() default void.class;
}
