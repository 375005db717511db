package encoders;

import java.io.IOException;

/** Where a ValueEncoder writes its one value. */
public interface ValueEncoderContext {
    ValueEncoderContext writeString(String value) throws IOException;

    ValueEncoderContext writeBoolean(boolean value) throws IOException;
}
