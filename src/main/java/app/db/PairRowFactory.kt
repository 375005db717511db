package app.db

// Constructor reference that builds a ZeroRow from a string and a long.
val pairRowFactory: (String, Long) -> ZeroRow = ::ZeroRow
