/*
 * Hands out the shared ActionsNodeSerializer instance as this type's serializer.
 */
package app.activity;

import serialization.KSerializer;

public final class ActivitySerializerCompanion {
    public final KSerializer serializer() {
        return ActionsNodeSerializer.INSTANCE;
    }
}
