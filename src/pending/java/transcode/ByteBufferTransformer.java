/*
 * For kind 0 (the shared IDENTITY instance), returns the resource unchanged. Any other kind
 * unwraps the ByteBuffer held by a buffer resource, turns its contents into a byte array and
 * returns that array wrapped in a BytesResource.
 */
package transcode;

import app.billing.StateTable;

import load.Options;

import engine.Resource;

import rawbytes.BytesResource;

import buffers.BufferData;
import buffers.BufferResource;

import bufferutil.BufferHolder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class ByteBufferTransformer implements ResourceTransformer {
    /**
     * Shared pass-through instance; callers that need conversion must construct a non-zero kind.
     */
    public static final ByteBufferTransformer IDENTITY = new ByteBufferTransformer(0);
    public final int kind;

    public ByteBufferTransformer(int i) {
        this.kind = i;
    }

    @Override
    public final Resource transform(Resource resource, Options options) {
        switch (this.kind) {
            case 0:
                return resource;
            default:
                {
                    // Unwraps the resource down to its ByteBuffer; a resource that does not hold a
                    // BufferResource with BufferData fails with ClassCastException.
                    ByteBuffer asReadOnlyBuffer = ((BufferData) ((BufferResource) resource.get()).payload.value).holder.buffer.asReadOnlyBuffer();
                    AtomicReference bufferRef = BufferHolder.bufferRef;
                    // Use the backing array directly only when it covers the whole buffer.
                    StateTable safeArray;
                    if (!asReadOnlyBuffer.isReadOnly() && asReadOnlyBuffer.hasArray()) {
                        safeArray = new StateTable(asReadOnlyBuffer.array(), asReadOnlyBuffer.arrayOffset(), asReadOnlyBuffer.limit());
                    } else {
                        safeArray = null;
                    }
                    byte[] data;
                    if (safeArray != null && safeArray.offset == 0 && safeArray.limit == ((byte[]) safeArray.array).length) {
                        data = asReadOnlyBuffer.array();
                    } else {
                        // Copies from a second view, so moving its position leaves
                        // asReadOnlyBuffer untouched. Bytes are read from index 0 up to the limit,
                        // so a limit of 10 gives a 10-byte array whatever the original position
                        // was.
                        ByteBuffer copySource = asReadOnlyBuffer.asReadOnlyBuffer();
                        data = new byte[copySource.limit()];
                        ((Buffer) copySource).position(0);
                        copySource.get(data);
                    }
                    return new BytesResource(data);
                }
        }
    }
}
