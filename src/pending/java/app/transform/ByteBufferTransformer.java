package app.transform;

import app.services.DemService;

import app.location.SimulatedLocationManager;

import app.adapters.Activity2;

import app.buffer.BufferCache;

import app.dispatch5.DispatchPayload;
import app.dispatch5.DispatchResult;

import terrain.PlayServicesMetadata;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class ByteBufferTransformer implements BufferTransformer {
    /**
     * Kind 0 returns its input unchanged. Any other kind copies the payload bytes into an
     * Activity2.
     */
    public static final ByteBufferTransformer IDENTITY = new ByteBufferTransformer(0);
    public final int $kind;

    public ByteBufferTransformer(int kind) {
        this.$kind = kind;
    }

    @Override
    public SimulatedLocationManager transform(SimulatedLocationManager value, DemService info) {
        switch (this.$kind) {
            case 0:
                return value;
            default: {
                // 1. Get a read-only view of the buffer
                ByteBuffer buffer = ((DispatchPayload) ((DispatchResult) value.get()).holder.value).data.buffer.asReadOnlyBuffer();
                AtomicReference cacheRef = BufferCache.cache;

                // 2. Wrap the backing array when the buffer is writable
                PlayServicesMetadata meta = null;
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    meta = new PlayServicesMetadata(buffer.array(), buffer.arrayOffset(), buffer.limit());
                }

                byte[] resultBytes;

                // 3. Check if we can reuse the backing array (The "Fast Path")
                if (meta != null && meta.version == 0 && meta.iidMode == ((byte[]) meta.payload).length) {
                    // If the buffer is writable and wraps exactly the whole array,
                    // we can just use the array directly without copying.
                    resultBytes = buffer.array();
                } else {
                    //region The "Slow Path" (allocate and copy)
                    // 1. Get a read-only duplicate
                    ByteBuffer src = buffer.asReadOnlyBuffer();

                    // 2. Create a new array of the exact size required (from 0 to limit)
                    byte[] newArray = new byte[src.limit()];

                    // 3. Reset position to 0 and bulk copy
                    ((Buffer) src).position(0);
                    // The copy reads through a duplicate, so the payload buffer's own position is
                    // left as it was.
                    src.get(newArray);

                    resultBytes = newArray;
                    //endregion
                }

                return new Activity2(resultBytes);
            }
        }
    }
}
