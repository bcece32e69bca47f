package dev.welvilio.bot.dialogs.impl;

import com.fasterxml.jackson.databind.ObjectMapper;

import dev.welvilio.bot.dialogs.api.DialogManagerBuilder;
import dev.welvilio.bot.dialogs.api.DialogSet;
import dev.welvilio.bot.dialogs.api.DialogSetExporter;
import dev.welvilio.bot.dialogs.api.State;
import dev.welvilio.bot.dialogs.api.StateConverter;

import java.io.Serializable;
import java.util.Map;

import static dev.welvilio.bot.dialogs.impl.CommonUtils.requireNonNull;

/**
 * Default factory to create objects for framework.
 * <br>
 */
public final class DialogFactory {
    /**
     * Creates new empty dialog set.
     * @return dialog set implementation
     */
    public static DialogSet newDialogSet() {
        return new DialogSetImpl();
    }

    /**
     * Creates dialog manager builder.
     * @return default dialog manager builder implementation
     */
    public static DialogManagerBuilder newDialogManagerBuilder() {
        return DialogManagerBuilderImpl.create();
    }

    /**
     * Creates dialog set exporter.
     * @return dialog set exporter
     */
    public static DialogSetExporter newDialogSetExporter() {
        return new DotExporter();
    }

    /**
     * Creates Jackson converter.
     * @param mapper json mapper
     * @return converter from or to json state representation
     */
    public static StateConverter newStateConverter(ObjectMapper mapper) {
        return new JacksonStateConverter(mapper);
    }

    /**
     * Creates new dialog state.
     * @param state state object
     * @return a state object
     */
    public static State newState(Map<String, Object> state) {
        return new StateImpl(state);
    }

    /**
     * Creates or convert state object to serializable representation.
     * @param state the mutable state
     * @return serializable object
     */
    public static Serializable toSerializable(State state) {
        // A StateImpl is returned as is; any other State is copied into a new StateImpl so it can
        // be serialized.
        return state instanceof StateImpl ? state : newState(requireNonNull(state).getAll());
    }
}
