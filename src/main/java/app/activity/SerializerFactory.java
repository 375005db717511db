/*
 * Builds one of several serialization helpers on demand, chosen by the integer given to the
 * constructor. The helpers are contextual serializers for double, ZonedDateTime and the
 * ActivitySource enum, three date formatters, and a map from integer keys to TempRange values. The
 * id is fixed at construction, so one instance always yields the same kind of value from invoke().
 * Nothing is kept between calls, so each invoke() builds a new object, and callers that want one
 * shared instance must hold on to the result themselves.
 */
package app.activity;

import app.activity2.TempCurve;
import app.activity2.TempRange;
import com.zalmetix.slopes.vo.ActivitySource;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.ContextualSerializer;
import kotlinx.serialization.KSerializer;

import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.EnumSerializer;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Implementing Function0 lets an instance be passed wherever a no-argument function returning
 * Object is expected, with invoke() as the only entry point.
 */
public final class SerializerFactory implements Function0 {
    // Selects which value invoke() builds.
    public final int id;

    /**
     * The id is not checked here: any int is accepted, and values outside 0 to 28, negatives
     * included, reach the default branch of invoke().
     */
    public SerializerFactory(int p0) {
        this.id = p0;
    }

    @Override
    public final Object invoke() {
        // Several ids share an identical body, for example 5, 6 and 7, and each still returns its
        // own new object. Moving a body to another id changes what that id returns.
        switch (this.id) {
            case 0: {
                // Double.TYPE is the primitive double class, so the contextual lookup is keyed by
                // Kotlin's Double class.
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                // The fallback wraps the double serializer as nullable, so a null value can still
                // be written and read when no contextual Double serializer is registered.
                KSerializer serializer = BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE);
                KSerializer[] typeParams = new KSerializer[0];
                // ContextualSerializer looks up a serializer for kClass in the format's
                // serializers module at run time and uses the second argument only when none is
                // registered. The empty array means the type takes no type-argument serializers.
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 1: {
                KClass kClass = Reflection.getOrCreateKotlinClass(ZonedDateTime.class);
                KSerializer[] typeParams = new KSerializer[0];
                // With a null fallback, encoding or decoding a ZonedDateTime fails unless the
                // serializers module registers a contextual serializer for that class.
                return new ContextualSerializer(kClass, null, typeParams);
            }

            case 2: {
                KClass kClass = Reflection.getOrCreateKotlinClass(ZonedDateTime.class);
                KSerializer[] typeParams = new KSerializer[0];
                // Same as case 1: a ZonedDateTime lookup with no fallback.
                return new ContextualSerializer(kClass, null, typeParams);
            }

            case 3: {
                KClass kClass = Reflection.getOrCreateKotlinClass(ActivitySource.class);
                Enum[] values = ActivitySource.values();
                // The enum serializer gets an explicit serial name and the full values() array. It
                // identifies each constant by its position in that array, so reordering the
                // ActivitySource constants changes the indexes it uses.
                EnumSerializer enumSerializer = new EnumSerializer("com.zalmetix.slopes.vo.ActivitySource", values);
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, enumSerializer, typeParams);
            }

            case 4: {
                KClass kClass = Reflection.getOrCreateKotlinClass(ZonedDateTime.class);
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, null, typeParams);
            }

            case 5: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                // Unlike case 0, this fallback is the non-null double serializer, so a null value
                // cannot be encoded through it.
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 6: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 7: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 8: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                // Same nullable fallback as case 0, as in case 9 below.
                KSerializer serializer = BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE);
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 9: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE);
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 10: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 11: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                // Cases 5 to 7 and 10 to 23 all build the same non-null double contextual
                // serializer.
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 12: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 13: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 14: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 15: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 16: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 17: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 18: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 19: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 20: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 21: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 22: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 23: {
                KClass kClass = Reflection.getOrCreateKotlinClass(Double.TYPE);
                KSerializer serializer = DoubleSerializer.INSTANCE;
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, serializer, typeParams);
            }

            case 24: {
                KClass kClass = Reflection.getOrCreateKotlinClass(ZonedDateTime.class);
                KSerializer[] typeParams = new KSerializer[0];
                // Cases 24 and 25 repeat cases 1, 2 and 4: ZonedDateTime with no fallback.
                return new ContextualSerializer(kClass, null, typeParams);
            }

            case 25: {
                KClass kClass = Reflection.getOrCreateKotlinClass(ZonedDateTime.class);
                KSerializer[] typeParams = new KSerializer[0];
                return new ContextualSerializer(kClass, null, typeParams);
            }

            case 26:
                // The formatter spells out the month in US English, prints the day with no leading
                // zero and prints a four-digit year, separated by single spaces. A ninth-day date
                // prints its day as 9, not 09.
                return DateTimeFormatter.ofPattern("MMMM d yyyy", Locale.US);

            case 27: {
                // Keys 15 to 20 all share one range.
                HashMap<Integer, TempRange> map = new HashMap<>();

                TempCurve curveCalculator = TempCurve.INSTANCE;
                // In every entry, the first TempRange argument equals the count passed to
                // TempCurve.create for its array: 21, 5, 15 and 11.
                double[] values12 = TempCurve.create(6.0, 21);
                // Key 12 is the only entry whose last TempRange argument is 2; keys 13 to 20 use
                // 1.
                map.put(12, new TempRange(21, values12, 2));

                double[] values13 = TempCurve.create(1.5, 5);
                map.put(13, new TempRange(5, values13, 1));

                double[] values14 = TempCurve.create(4.0, 15);
                map.put(14, new TempRange(15, values14, 1));

                double[] sharedValues = TempCurve.create(3.0, 11);
                // A single instance is built and stored under all six keys, so a change made to it
                // through any one key shows under the others.
                TempRange sharedRange = new TempRange(11, sharedValues, 1);
                for (int i = 15; i < 21; i++) {
                    map.put(i, sharedRange);
                }

                // Only keys 12 to 20 are present; get() on any other key returns null.
                return map;
            }

            case 28:
                // No locale is given, so the week rules behind YYYY, the week-based-year field,
                // come from the default locale.
                return DateTimeFormatter.ofPattern("YYYY");

            default:
                // Reached by every id other than 0 to 28. YY prints the week-based year as its
                // last two digits, using the default locale.
                return DateTimeFormatter.ofPattern("YY");
        }
    }
}
