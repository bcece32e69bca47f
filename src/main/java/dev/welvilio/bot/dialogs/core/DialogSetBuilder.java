package dev.welvilio.bot.dialogs.core;

import dev.welvilio.bot.dialogs.api.DialogSet;

/**
 * Static factory only; it keeps no state of its own.
 */
public class DialogSetBuilder {

  /**
   * Returns a new empty DefaultDialogSet on every call.
   */
  public static DialogSet newDialogSet() {
    return new DefaultDialogSet();
  }
}
