// Material's bottom sheet dialog fragment under the short name the library dialogs cast to.
package P6

typealias h_2 = com.google.android.material.bottomsheet.BottomSheetDialogFragment
