/*
 * Encodes according to a kind fixed at construction. Kind 1 writes a Map.Entry as two object
 * fields, its key then its value, through the context's addObject. Kind 0 and every other kind
 * throw an EncodingException naming the value's canonical class name.
 */
package app.json;

import encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoding.MapEntryFields;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    public final int kind;

    public MapEntryEncoder(int i) {
        this.kind = i;
    }

    @Override // encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                // Kind 1 requires obj to be a Map.Entry and obj2 an ObjectEncoderContext,
                // otherwise the casts throw ClassCastException.
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext context = (ObjectEncoderContext) obj2;
                context.addObject(MapEntryFields.key, entry.getKey());
                context.addObject(MapEntryFields.value, entry.getValue());
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
