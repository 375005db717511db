/*
 * Wraps an O0_2 health-platform proto as a ParcelableBase; b() returns the wrapped message
 * unchanged.
 */
package app.health.parcel;

import android.os.Parcelable;

import androidx.health.platform.client.proto.O0_2;

import app.search.ParcelCreator;

import parcelbase.ParcelableBase;

public final class DataProtoParcelB extends ParcelableBase {
    /**
     * Android's Parcel reading looks up this static CREATOR field to rebuild instances.
     */
    public static final Parcelable.Creator<DataProtoParcelB> CREATOR = new ParcelCreator(12);
    public final O0_2 proto;

    public DataProtoParcelB(O0_2 proto) {
        this.proto = proto;
    }

    @Override // parcelbase.ParcelableBase
    public final androidx.health.platform.client.proto.a_2 b() {
        return this.proto;
    }
}
