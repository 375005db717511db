/*
 * Hands out the shared TimeSerializerCompanion instance as this type's serializer.
 */
package app.activity;

import serialization.KSerializer;

public final class BlockSerializerCompanion {
    public final KSerializer serializer() {
        return TimeSerializerCompanion.INSTANCE;
    }
}
