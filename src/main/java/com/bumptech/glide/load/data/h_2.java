package com.bumptech.glide.load.data;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * The rewinder FetchFactory builds: any data is handed back as it is (Glide's default rewinder); a
 * ParcelFileDescriptor is rewound to its start by Glide's ParcelFileDescriptorRewinder.
 */
public final class h_2 implements DataRewinder<Object> {
    private final Object data;
    private final ParcelFileDescriptorRewinder descriptorRewinder;

    public h_2(Object data) {
        this.data = data;
        this.descriptorRewinder = null;
    }

    public h_2(ParcelFileDescriptor descriptor) {
        this.data = descriptor;
        this.descriptorRewinder = new ParcelFileDescriptorRewinder(descriptor);
    }

    @Override
    public Object rewindAndGet() throws IOException {
        return descriptorRewinder != null ? descriptorRewinder.rewindAndGet() : data;
    }

    @Override
    public void cleanup() {
    }
}
