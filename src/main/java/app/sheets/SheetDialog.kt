package app.sheets

/** The bottom sheet dialog the record screen's share sheet is shown in. */
typealias SheetDialog = com.google.android.material.bottomsheet.BottomSheetDialog
