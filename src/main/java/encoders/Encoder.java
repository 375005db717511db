package encoders;

import java.io.IOException;

/** Firebase's encoders API under the names the app's JSON encoding calls: writes one value to a context. */
public interface Encoder<T, C> {
    void encode(T value, C context) throws IOException;
}
