/*
 * Turns a State to and from a JSON object through the given ObjectMapper, using the map from
 * getAll. Neither direction throws on JSON errors: each logs the error and falls back instead.
 */
package dev.welvilio.bot.dialogs.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import dev.welvilio.bot.dialogs.api.State;
import dev.welvilio.bot.dialogs.api.StateConverter;

import java.io.IOException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static dev.welvilio.bot.dialogs.impl.CommonUtils.orEmptyMap;

/**
 * Jackson state converter implementation.
 * <br>
 */
class JacksonStateConverter implements StateConverter {
    private static final Logger LOG = LoggerFactory.getLogger(JacksonStateConverter.class);
    private final ObjectMapper mapper;

    @Override
    public String convertTo(State state) {
        // Stays null when writing fails, so callers get null rather than an exception.
        String json = null;
        try {
            json = mapper.writeValueAsString(state.getAll());
        } catch (JsonProcessingException e) {
            LOG.error("JSON writing error", e);
        }
        return json;
    }

    @Override
    public State convertFrom(String json) {
        Map<String, Object> values = null;
        try {
            // The TypeReference makes Jackson read the top level into a map with string keys.
            values = mapper.readValue(json, new TypeReference<Map<String, Object>>() {
            });
        } catch (IOException e) {
            LOG.error("JSON reading error", e);
        }
        // After a read failure values is still null and goes through orEmptyMap before being
        // wrapped.
        return new StateImpl(orEmptyMap(values));
    }

    JacksonStateConverter(ObjectMapper mapper) {
        this.mapper = mapper;
    }
}
