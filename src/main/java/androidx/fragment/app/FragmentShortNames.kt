package androidx.fragment.app

/**
 * A dialog fragment under the merged short name the app's code tests and extends it by (a screen
 * nested in one leaves the bottom navigation alone; dismissIfAdded is written on it).
 */
typealias x_2 = DialogFragment
