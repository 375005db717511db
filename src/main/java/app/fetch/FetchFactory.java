/*
 * Builds Glide data rewinders for one data type, chosen by the kind given at construction.
 * getDataClass reports the type this factory handles, and build wraps a data object of that type.
 * Kind never changes after construction, so each data type needs its own factory instance.
 */
package app.fetch;

import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.h_2;

import java.nio.ByteBuffer;

public final class FetchFactory implements DataRewinder.Factory {
    // 0: ByteBuffer, 1: any data, otherwise: ParcelFileDescriptor
    public final int kind;

    public FetchFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Class getDataClass() {
        switch(kind) {
            case 0:
                return ByteBuffer.class;
            case 1:
                throw new UnsupportedOperationException("Not implemented");
            default:
                return ParcelFileDescriptor.class;
        }
    }

    @Override
    public final DataRewinder build(Object data) {
        // Each branch casts data to the type its kind expects, so data of another type throws
        // ClassCastException; kind 1 passes data on without a cast.
        switch(kind) {
            case 0:
                ByteBuffer buffer = (ByteBuffer)data;

                return new ByteBufferRewinder(buffer);
            case 1:
                return new h_2(data);
            default:
                return new h_2((ParcelFileDescriptor)data);
        }
    }
}
