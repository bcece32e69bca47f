/*
 * Declares a contract for converting objects to byte arrays and back.
 */
package dev.welvilio.bot.dialogs.api;

public interface Serializer {
    Object deserialize(byte[] value);

    byte[] serialize(Object value);
}
