package encoders;

import java.io.IOException;

/** Where an ObjectEncoder writes the fields of one object. */
public interface ObjectEncoderContext {
    ObjectEncoderContext addLong(FieldDescriptor descriptor, long value) throws IOException;

    ObjectEncoderContext addInt(FieldDescriptor descriptor, int value) throws IOException;

    ObjectEncoderContext addBoolean(FieldDescriptor descriptor, boolean value) throws IOException;

    ObjectEncoderContext addObject(FieldDescriptor descriptor, Object value) throws IOException;

    ObjectEncoderContext addDouble(FieldDescriptor descriptor, double value) throws IOException;
}
