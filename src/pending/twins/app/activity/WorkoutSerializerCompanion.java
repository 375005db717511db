/*
 * Hands out the shared ActivityNodeSerializer instance as this type's serializer.
 */
package app.activity;

import serialization.KSerializer;

public final class WorkoutSerializerCompanion {
    public final KSerializer serializer() {
        return ActivityNodeSerializer.INSTANCE;
    }
}
