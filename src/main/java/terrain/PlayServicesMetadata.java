/*
 * Holds one of several unrelated payloads chosen by kind, and most methods work only for one kind.
 * Kind 3 wraps a Context and lazily looks up the Google Play services version and an IID mode
 * under the object lock. Kind 2 reads a ConstraintLayout State entry from XML. Kind 5 is either a
 * 256-slot child table or an entry with two ints and no payload. Other kinds passed to the
 * three-int constructor build a row-major byte matrix that get, set and toString (kind 4) read,
 * while kinds 6 and 0 wrap a byte or int array with two ints.
 */
package terrain;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.R;


import java.util.ArrayList;
import java.util.List;

public final class PlayServicesMetadata {
    public final int kind;
    public Object payload;
    public int version;
    public int iidMode;

    public PlayServicesMetadata(Context context) {
        this.kind = 3;
        this.iidMode = 0;
        this.payload = context;
    }

    public PlayServicesMetadata(Context context, XmlResourceParser xmlResourceParser) {
        this.kind = 2;
        this.payload = new ArrayList();
        this.iidMode = -1;
        // Only State attributes are read: version takes the android:id resource and iidMode the
        // constraints resource, and each keeps its previous value when unset.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.State);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R.styleable.State_android_id) {
                this.version = obtainStyledAttributes.getResourceId(index, this.version);
            } else if (index == R.styleable.State_constraints) {
                this.iidMode = obtainStyledAttributes.getResourceId(index, this.iidMode);
                // When the constraints reference is a layout, that layout is inflated and its
                // constraints cloned into a ConstraintSet.
                String resourceTypeName = context.getResources().getResourceTypeName(this.iidMode);
                context.getResources().getResourceName(this.iidMode);
                if ("layout".equals(resourceTypeName)) {
                    new ConstraintSet().clone((ConstraintLayout) LayoutInflater.from(context).inflate(this.iidMode, null));
                }
            }
        }
        // Returns the TypedArray to the framework, so it must not be used after this line.
        obtainStyledAttributes.recycle();
    }

    public PlayServicesMetadata(int i) {
        this.kind = i;
        switch (this.kind) {
            case 5:
                this.payload = new PlayServicesMetadata[256];
                this.version = 0;
                this.iidMode = 0;
                return;
            default:
                return;
        }
    }

    public PlayServicesMetadata(int i, int i2, int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 5:
                this.payload = null;
                this.version = i;
                // Only the low three bits are kept and zero becomes 8, so i2 13 gives 5 and i2 16
                // gives 8, leaving the range 1 to 8.
                this.iidMode = i2 & 7;
                if (this.iidMode == 0) {
                    this.iidMode = 8;
                    return;
                }
                return;
            default:
                // Rows come first, i2 rows of i bytes each, so version is the width and iidMode
                // the height.
                this.payload = new byte[i2][i];
                this.version = i;
                this.iidMode = i2;
                return;
        }
    }

    public PlayServicesMetadata(byte[] bArr, int i, int i2) {
        this.kind = 6;
        this.payload = bArr;
        this.version = i;
        this.iidMode = i2;
    }

    public PlayServicesMetadata(int i, int i2, int[] iArr) {
        this.kind = 0;
        this.version = i;
        this.iidMode = i2;
        this.payload = iArr;
    }

    /**
     * Reads column i of row i2; any kind without a byte matrix payload throws ClassCastException.
     */
    public final byte get(int i, int i2) {
        return ((byte[][]) this.payload)[i2][i];
    }

    /**
     * The int is narrowed to a byte that keeps its low eight bits, so 257 is stored as 1.
     */
    public final void set(int i, int i2, int i3) {
        ((byte[][]) this.payload)[i2][i] = (byte) i3;
    }

    /**
     * Works only when the payload is a Context. If the package is not found, the failure is logged
     * and version stays 0, so the next call looks it up again; synchronized stops concurrent
     * callers from racing on the cached value.
     */
    public synchronized int getVersionCode() {
        if (this.version == 0) {
            PackageInfo packageInfo;
            try {
                packageInfo = ((Context) this.payload).getPackageManager().getPackageInfo("com.google.android.gms", 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("Metadata", "Failed to find package " + e.toString());
                packageInfo = null;
            }
            if (packageInfo != null) {
                this.version = packageInfo.versionCode;
            }
        }
        return this.version;
    }

    public synchronized int resolveIidMode() {
        if (this.iidMode == 0) {
            Context context = (Context) this.payload;
            PackageManager packageManager = context.getPackageManager();
            // A denied permission returns 0 without caching it, so a later call checks again.
            if (context.getPackageManager().checkPermission("com.google.android.c2dm.permission.SEND", "com.google.android.gms") == PackageManager.PERMISSION_DENIED) {
                Log.e("Metadata", "Google Play services missing or without correct permission.");
                return 0;
            } else {
                Intent intent = new Intent("com.google.iid.TOKEN_REQUEST");
                intent.setPackage("com.google.android.gms");
                List queryBroadcastReceivers = packageManager.queryBroadcastReceivers(intent, 0);
                // An empty or null receiver list only logs a warning; on either branch the mode is
                // then set to 2.
                if (queryBroadcastReceivers == null || queryBroadcastReceivers.isEmpty()) {
                    Log.w("Metadata", "Failed to resolve IID implementation package, falling back");
                } else {
                    this.iidMode = 2;
                }
            }
            this.iidMode = 2;
        }
        return this.iidMode;
    }

    public final String toString() {
        switch (this.kind) {
            case 4:
                // Capacity is two characters per cell plus two; a 3-wide, 2-high matrix gives 14,
                // which is exactly its 12 cell characters and 2 newlines.
                StringBuilder stringBuilder = new StringBuilder(((this.version * 2) * this.iidMode) + 2);
                for (int i = 0; i < this.iidMode; i++) {
                    byte[] bArr = ((byte[][]) this.payload)[i];
                    for (int i2 = 0; i2 < this.version; i2++) {
                        // A cell holding 0 or 1 prints as a space and that digit; any other value
                        // prints as two spaces, which keeps columns aligned.
                        switch (bArr[i2]) {
                            case 0:
                                stringBuilder.append(" 0");
                                break;
                            case 1:
                                stringBuilder.append(" 1");
                                break;
                            default:
                                stringBuilder.append("  ");
                                break;
                        }
                    }
                    stringBuilder.append('\n');
                }
                return stringBuilder.toString();
            default:
                return super.toString();
        }
    }
}
