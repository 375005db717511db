/*
 * IOException subtype carrying only a message; IOException handlers also catch it.
 */
package terrain;

import java.io.IOException;

public final class TileDecodeException extends IOException {
    public TileDecodeException(String str) {
        super(str);
    }
}
