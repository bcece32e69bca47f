package dev.welvilio.bot.dialogs.core;

import dev.welvilio.bot.dialogs.api.DialogSet;
import dev.welvilio.bot.dialogs.impl.DialogFactory;

/**
 * Static factory only; it keeps no state of its own.
 */
public class DialogSetBuilder {

  /**
   * Returns a new empty dialog set from DialogFactory on every call.
   */
  public static DialogSet newDialogSet() {
    return DialogFactory.newDialogSet();
  }
}
