/*
 * Produces the annotation list for a deserialized property on demand. invoke resolves the
 * ProtoContainer of the context's containing descriptor and asks the components' e for the
 * property's annotations. It uses j when isDelegated is true and h otherwise, and copies either
 * result with toList. If the container does not resolve, neither lookup runs and the result is
 * Kotlin's empty list.
 */
package app.descriptors;

import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationContext;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer;

public final class PropertyAnnotationsLoader implements Function0 {
    public final MemberDeserializer deserializer;
    /**
     * true routes the lookup to j and false to h; both receive the same container and property.
     */
    public final boolean isDelegated;
    public final ProtoBuf.Property property;

    public PropertyAnnotationsLoader(MemberDeserializer deserializer, boolean isDelegated, ProtoBuf.Property property) {
        this.deserializer = deserializer;
        this.isDelegated = isDelegated;
        this.property = property;
    }

    @Override
    public final Object invoke() {
        MemberDeserializer deserializer = this.deserializer;
        DeserializationContext context = deserializer.a;
        DeclarationDescriptor container = context.c;
        DeserializationComponents components = context.a;

        // A null container skips both lookups entirely.
        ProtoContainer protoContainer = deserializer.a(container);
        List nullableList =
                protoContainer != null
                        ? (isDelegated
                                ? CollectionsKt___CollectionsKt.toList(
                                        (Iterable) components.e.j(protoContainer, property))
                                : CollectionsKt___CollectionsKt.toList(
                                        (Iterable) components.e.h(protoContainer, property)))
                        : null;
        // nullableList is null only when the container was missing, because toList does not return
        // null.
        return nullableList != null ? nullableList : CollectionsKt__CollectionsKt.emptyList();
    }
}
