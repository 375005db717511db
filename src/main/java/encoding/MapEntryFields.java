package encoding;

import encoders.FieldDescriptor;

/** The two fields a Map.Entry is encoded as. */
public final class MapEntryFields {
    public static final FieldDescriptor key = new FieldDescriptor("key");
    public static final FieldDescriptor value = new FieldDescriptor("value");

    private MapEntryFields() {
    }
}
