/*
 * Produces the annotation list for one value parameter of a callable on demand. Unlike the other
 * loaders, it takes the ProtoContainer from the constructor instead of resolving it in invoke, so
 * it has no null-container fallback. The variant selects lookup c for 0 or b for any other value,
 * and each call passes the container, callable proto, kind, parameter index and parameter proto.
 * The result is always copied with toList.
 */
package app.descriptors;

import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoContainer;

public final class ValueParameterLoader implements Function0 {
    public final int variant;
    public final MemberDeserializer deserializer;
    public final ProtoContainer container;
    public final MessageLite proto;
    public final AnnotatedCallableKind kind;
    /**
     * The parameter's position within the callable, passed unchanged to both lookups together with
     * the parameter proto.
     */
    public final int parameterIndex;
    public final ProtoBuf.ValueParameter parameter;

    public ValueParameterLoader(MemberDeserializer deserializer, ProtoContainer container, MessageLite proto, AnnotatedCallableKind kind,
            int parameterIndex, ProtoBuf.ValueParameter parameter, int variant) {
        this.variant = variant;
        this.deserializer = deserializer;
        this.container = container;
        this.proto = proto;
        this.kind = kind;
        this.parameterIndex = parameterIndex;
        this.parameter = parameter;
    }

    @Override
    public final Object invoke() {
        return switch (variant) {
            // deserializer.a.a.e is the same chain the other loaders reach through context.a.e,
            // here followed without locals.
            case 0 ->
                    CollectionsKt___CollectionsKt.toList(
                            (Iterable) deserializer
                                    .a.a.e
                                    .c(container, proto, kind, parameterIndex, parameter));
            default ->
                    CollectionsKt___CollectionsKt.toList(
                            (Iterable) deserializer
                                    .a.a.e
                                    .b(container, proto, kind, parameterIndex, parameter));
        };
    }
}
