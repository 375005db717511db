/*
 * Serializes object graphs to JSON through Android's JsonWriter. It serves at once as the
 * field-level context handed to object encoders and the value-level context handed to value
 * encoders. Values enter through encodeValue, which picks a branch by runtime type. Object
 * encoders then call addObject and the typed add methods back on this same instance, so nested
 * objects recurse into one shared writer. Named fields go through encodeField, where
 * ignoreNullValues decides whether a null is written or dropped.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonObjectWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final boolean open;
    public final JsonWriter writer;
    /**
     * Encoders keyed by Class. encodeValue looks them up with the value's exact getClass(), so a
     * subclass does not match its parent's entry.
     */
    public final Map objectEncoders;
    /**
     * Value encoders, consulted only when no object encoder matches. They write a bare value
     * rather than a braced object.
     */
    public final Map valueEncoders;
    /**
     * Used for any non-null value that matches no earlier branch of encodeValue, which wraps its
     * output in braces.
     */
    public final ObjectEncoder fallbackEncoder;
    /**
     * When true, a null field is omitted entirely, name included. When false, it is written as
     * name: null.
     */
    public final boolean ignoreNullValues;

    public JsonObjectWriter(Writer writer, HashMap hashMap, HashMap hashMap2, MapEntryEncoder mapEntryEncoder, boolean z) {
        this.open = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = hashMap;
        this.valueEncoders = hashMap2;
        this.fallbackEncoder = mapEntryEncoder;
        this.ignoreNullValues = z;
    }

    /**
     * Writes the field name and then the value, each behind checkOpen. Returning this lets an
     * encoder chain calls, and the int, boolean and double variants below follow the same two
     * steps.
     */
    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext addLong(FieldDescriptor descriptor, long j) throws IOException {
        String name = descriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(j);
        return this;
    }

    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext addInt(FieldDescriptor descriptor, int i) throws IOException {
        String name = descriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(i);
        return this;
    }

    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext addBoolean(FieldDescriptor descriptor, boolean z) throws IOException {
        String name = descriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(z);
        return this;
    }

    /**
     * Routes through encodeField, so a null here follows the ignoreNullValues rule and any other
     * object goes through the full type dispatch.
     */
    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext addObject(FieldDescriptor descriptor, Object obj) throws IOException {
        encodeField(obj, descriptor.name);
        return this;
    }

    @Override // encoders.ObjectEncoderContext
    public final ObjectEncoderContext addDouble(FieldDescriptor descriptor, double d) throws IOException {
        String name = descriptor.name;
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(name);
        checkOpen();
        jsonWriter.value(d);
        return this;
    }

    /**
     * Writes a bare value with no name, for value encoders whose name, if any, encodeField has
     * already written.
     */
    @Override // encoders.ValueEncoderContext
    public final ValueEncoderContext writeString(String str) throws IOException {
        checkOpen();
        this.writer.value(str);
        return this;
    }

    @Override // encoders.ValueEncoderContext
    public final ValueEncoderContext writeBoolean(boolean z) throws IOException {
        checkOpen();
        this.writer.value(z);
        return this;
    }

    /**
     * Appends one JSON value for obj, choosing by type in this order: null, Number, array,
     * Collection, Map, registered object encoder, registered value encoder, enum, then the
     * fallback. The order matters. An Integer is written as a number before the registries are
     * consulted, and an enum with a registered encoder uses that encoder instead of its name or
     * number.
     */
    public final JsonObjectWriter encodeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            int i = 0;
            // Byte arrays become one Base64 string instead of a JSON array. Flag 2 is NO_WRAP, so
            // the string carries no line breaks.
            if (obj instanceof byte[]) {
                byte[] bArr = (byte[]) obj;
                checkOpen();
                jsonWriter.value(Base64.encodeToString(bArr, 2));
                return this;
            }
            // Every other array becomes a JSON array, with primitive elements written directly.
            // For example, new int[]{1, 2} gives [1,2].
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                for (int i2 : (int[]) obj) {
                    jsonWriter.value(i2);
                }
            } else if (obj instanceof long[]) {
                for (long j : (long[]) obj) {
                    checkOpen();
                    jsonWriter.value(j);
                }
            } else if (obj instanceof double[]) {
                for (double d : (double[]) obj) {
                    jsonWriter.value(d);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean z : (boolean[]) obj) {
                    jsonWriter.value(z);
                }
            } else if (obj instanceof Number[]) {
                Number[] numberArr = (Number[]) obj;
                int length = numberArr.length;
                while (i < length) {
                    encodeValue(numberArr[i]);
                    i++;
                }
            } else {
                Object[] objArr = (Object[]) obj;
                int length2 = objArr.length;
                while (i < length2) {
                    encodeValue(objArr[i]);
                    i++;
                }
            }
            jsonWriter.endArray();
            return this;
        }
        // Collections are written in iterator order as a JSON array.
        if (obj instanceof Collection) {
            Collection collection = (Collection) obj;
            jsonWriter.beginArray();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                encodeValue(it.next());
            }
            jsonWriter.endArray();
            return this;
        }
        // Maps become a JSON object whose members come from the entries via encodeField. For
        // example, {"a": 1} gives {"a":1}, and with ignoreNullValues an entry mapped to null is
        // left out.
        if (obj instanceof Map) {
            Map map = (Map) obj;
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> entry : (Set<Map.Entry<?, ?>>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    // The String cast is what enforces string keys. A non-String key fails here
                    // and is rethrown as an EncodingException naming the key and its class.
                    encodeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        // An object encoder writes named fields, so its output is bracketed as a JSON object here.
        ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            jsonWriter.beginObject();
            objectEncoder.encode(obj, this);
            jsonWriter.endObject();
            return this;
        }
        // A value encoder writes a bare value such as a string or boolean, so no braces are added.
        ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }
        if (obj instanceof Enum) {
            // Enums implementing IntValued are written as their getNumber() result, and other
            // enums as their constant name.
            if (obj instanceof IntValued) {
                int number = ((IntValued) obj).getNumber();
                checkOpen();
                jsonWriter.value(number);
                return this;
            }
            String name = ((Enum) obj).name();
            checkOpen();
            jsonWriter.value(name);
            return this;
        }
        // Anything left is wrapped in an object and handed to the fallback encoder. With a
        // MapEntryEncoder of kind 1 a Map.Entry becomes its key and value fields, while kind 0
        // throws instead.
        jsonWriter.beginObject();
        this.fallbackEncoder.encode(obj, this);
        jsonWriter.endObject();
        return this;
    }

    /**
     * Writes one named member of the current object. For example, encodeField(null, "x") writes
     * "x":null when ignoreNullValues is false and writes nothing when it is true.
     */
    public final JsonObjectWriter encodeField(Object obj, String str) throws IOException {
        if (this.ignoreNullValues) {
            if (obj == null) {
                return this;
            }
            checkOpen();
            this.writer.name(str);
            encodeValue(obj);
            return this;
        }
        // The name must precede the value, so it is written before the null check.
        checkOpen();
        this.writer.name(str);
        if (obj == null) {
            this.writer.nullValue();
            return this;
        }
        encodeValue(obj);
        return this;
    }

    /**
     * Throws IllegalStateException when open is false, before anything is written.
     */
    public final void checkOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
