// app.safeparcel.SafeParcelableBase: Google Play services' AbstractSafeParcelable (Z5.a_2), the base of the safe-parcel classes.
package app.safeparcel

typealias SafeParcelableBase = com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
