/*
 * Single-method source that supplies a DialogSet on request.
 */
package dev.welvilio.bot.dialogs.api;

public interface DialogSetProvider {
    DialogSet getDialogSet();
}
