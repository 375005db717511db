/*
 * Produces the annotation list for a deserialized member on demand. invoke resolves the
 * ProtoContainer of the context's descriptor, then asks the components' e for the annotations of
 * the stored proto and kind. The variant picks the lookup: 0 calls k and copies the result with
 * toList, and any other value calls i and uses its list directly. When no container resolves,
 * either variant returns Kotlin's empty list.
 */
package app.descriptors;

import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationContext;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer;

public final class MemberAnnotationsLoader implements Function0 {
    /**
     * 0 selects the k lookup with a toList copy; every other value selects the i lookup.
     */
    public final int variant;
    public final MemberDeserializer deserializer;
    public final MessageLite proto;
    public final AnnotatedCallableKind kind;

    public MemberAnnotationsLoader(MemberDeserializer deserializer, MessageLite proto, AnnotatedCallableKind kind, int variant) {
        this.variant = variant;
        this.deserializer = deserializer;
        this.proto = proto;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return switch (variant) {
            case 0 -> {
                MemberDeserializer deserializer = this.deserializer;
                // context.c is the descriptor whose container is looked up, and context.a holds
                // the deserialization components, as PropertyAnnotationsLoader names them.
                DeserializationContext context = deserializer.a;

                // The container may be null here, and that case leads to the empty list below
                // instead of a lookup.
                ProtoContainer container = deserializer.a(context.c);
                List containerAnnotations = container != null
                        ? CollectionsKt___CollectionsKt.toList(
                                (Iterable) context.a.e.k(container, proto, kind))
                        : null;
                // A null here comes only from a missing container, since toList does not return
                // null.
                yield containerAnnotations != null
                                ? containerAnnotations
                                : CollectionsKt__CollectionsKt.emptyList();
            }
            default -> {
                MemberDeserializer deserializer = this.deserializer;
                DeserializationContext context = deserializer.a;

                ProtoContainer container = deserializer.a(context.c);
                // Unlike variant 0, the list from i is cast and returned without copying, and a
                // null from i also falls back to the empty list.
                List containerAnnotations = container != null
                        ? context
                                .a.e
                                .i(container, proto, kind)
                        : null;
                yield containerAnnotations != null
                                ? containerAnnotations
                                : CollectionsKt__CollectionsKt.emptyList();
            }
        };
    }
}
