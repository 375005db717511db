/*
 * Abstract Parcelable base, so subclasses can be written to and restored from a Parcel.
 */
package app.map2;

import android.os.Parcelable;

public abstract class SavedState implements Parcelable {
}
