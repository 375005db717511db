/*
 * Function0 that builds one of a fixed family of values each time invoke runs, with kind choosing
 * which one. Kind 0 yields a boxed zero long, kind 1 an image-file-name regex, and kind 2 a light
 * sans-serif Typeface. Kinds 3 to 28 yield serialization objects. Most of them pair Double.TYPE
 * with DoubleSerializer, some wrap that serializer with NullableSerializer, and others cover
 * ZonedDateTime, three enums, or a time companion object.
 */
package app.types;

import android.graphics.Typeface;

import app.activity.TimeSerializerCompanion;
import app.model.ActivityType2;
import com.zalmetix.slopes.vo.EquipmentType;
import com.zalmetix.slopes.vo.SportType;
import app.model.TimeOfDay;

import builtins.NullableSerializer;

import java.time.ZonedDateTime;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.text.Regex;
import kotlin.time.AbstractLongTimeSource;

import serialimpl.DoubleSerializer;
import serialimpl.ObjectSerializer;
import serialimpl.SerialDescriptors;

import serializers.ClassSerializerDescriptor;
import serializers.KSerializer;

public final class TypeFactory implements Function0 {
    public final int kind;

    public TypeFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Selects kind 0 whatever source is passed, so invoke yields 0L.
     */
    public TypeFactory(AbstractLongTimeSource source) {
        this.kind = 0;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // Boxed to a Long because invoke returns Object.
                return 0L;
            case 1:
                // Matches a name with at least one character, then a dot and the extension jpg,
                // jpeg, png, gif or heic, and (?i) makes the extension case-insensitive. For
                // example, "IMG_1.HEIC" matches, but ".png" does not, because .+ needs a character
                // before the dot.
                return new Regex("^.+(?i)\\.(jpe?g|png|gif|heic)$");
            case 2:
                // Style 0 is Typeface.NORMAL, so this is the regular style of the light sans-serif
                // family.
                return Typeface.create("sans-serif-light", 0);
            case 3:
                // Descriptor built from Double.TYPE with a plain DoubleSerializer and no
                // type-argument serializers; kinds 5, 7, 9 to 16, 19 to 22, 25 and the default
                // repeat this same pairing.
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 4:
                // Same as kind 3, except the DoubleSerializer goes through
                // NullableSerializer.wrap; kind 6 repeats this.
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), NullableSerializer.wrap(DoubleSerializer.INSTANCE), new KSerializer[0]);
            case 5:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 6:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), NullableSerializer.wrap(DoubleSerializer.INSTANCE), new KSerializer[0]);
            case 7:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 8:
                // ZonedDateTime descriptor whose serializer argument is null; kinds 17 and 26
                // build the same value.
                return new ClassSerializerDescriptor(Reflection.factory.b(ZonedDateTime.class), null, new KSerializer[0]);
            case 9:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 10:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 11:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 12:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 13:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 14:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 15:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 16:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 17:
                return new ClassSerializerDescriptor(Reflection.factory.b(ZonedDateTime.class), null, new KSerializer[0]);
            case 18:
                // Enum serializer made from its serial-name string and every TimeOfDay constant
                // from values().
                return new ClassSerializerDescriptor(Reflection.factory.b(TimeOfDay.class), SerialDescriptors.createEnumSerializer("com.zalmetix.slopes.vo.ActionTimeOfDay", TimeOfDay.values()), new KSerializer[0]);
            case 19:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 20:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 21:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 22:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 23:
                // Enum serializer made from its serial-name string and every ActivityType2
                // constant.
                return new ClassSerializerDescriptor(Reflection.factory.b(ActivityType2.class), SerialDescriptors.createEnumSerializer("com.zalmetix.slopes.vo.ActionType", ActivityType2.values()), new KSerializer[0]);
            case 24:
                // Only kind 24 returns an ObjectSerializer instead of a ClassSerializerDescriptor,
                // so callers cannot assume one result type across kinds.
                return new ObjectSerializer(TimeSerializerCompanion.INSTANCE);
            case 25:
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
            case 26:
                return new ClassSerializerDescriptor(Reflection.factory.b(ZonedDateTime.class), null, new KSerializer[0]);
            case 27:
                // Equipment enum serializer, used directly and, unlike kind 28, not wrapped.
                return new ClassSerializerDescriptor(Reflection.factory.b(EquipmentType.class), SerialDescriptors.createEnumSerializer("com.zalmetix.slopes.vo.EquipmentType", EquipmentType.values()), new KSerializer[0]);
            case 28:
                // SportType's enum serializer goes through NullableSerializer.wrap.
                return new ClassSerializerDescriptor(Reflection.factory.b(SportType.class), NullableSerializer.wrap(SerialDescriptors.createEnumSerializer("com.zalmetix.slopes.vo.SportType", SportType.values())), new KSerializer[0]);
            default:
                // Any kind not listed above, such as 29 or -1, gets the plain Double descriptor.
                return new ClassSerializerDescriptor(Reflection.factory.b(Double.TYPE), DoubleSerializer.INSTANCE, new KSerializer[0]);
        }
    }
}
