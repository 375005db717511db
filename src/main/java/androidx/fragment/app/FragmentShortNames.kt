package androidx.fragment.app

/**
 * A dialog fragment under the merged short name the app's code tests and extends it by (a screen
 * nested in one leaves the bottom navigation alone; dismissIfAdded is written on it).
 */
typealias x_2 = DialogFragment

/** A fragment activity under the merged short name (the activity a trip link opens in). */
typealias O_2 = FragmentActivity
