// Z5.a_2: Google Play services' AbstractSafeParcelable, the base of the safe-parcel classes.
@file:Suppress("ClassName", "unused")

package Z5

typealias a_2 = com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
