package dev.welvilio.bot.dialogs.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Documents the dialog's user interactions like a message to show to a client.
 * Also documents next and previous allowed states.
 * <br>
 */
@Documented
@Target(ElementType.TYPE)
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface Docs {
    /**
     * Message to show to a client.
     * <br>
     * Allows multiline text and special formatting characters that are meant to use inside that dialog in response.
     * @return a message
     */
    String message() default "";

    /**
     * Allowed dialogs to transfer from that dialog.
     * @return array of dialog handles
     */
    Handle[] next() default {};

    /**
     * Allowed transitions from.
     * <br>
     * Documents a transition from a previous dialog and transfer conditions like a condition expression.
     * @return array of dialog handles
     */
    Handle[] previous() default {};
}
