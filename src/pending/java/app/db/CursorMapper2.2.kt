// Parked from CursorMapper2: kind 27 (Collective row reader, via CollectiveRowConstructorRef), which no file constructs (only kinds 13 and 19 are built); it now falls to else.
//			// Columns 0 and 1 are required; columns 2 and 3 may be NULL.
//			27 -> return CollectiveRowConstructorRef.create(
//				ValueHelpers.readRequiredString(input as SqlCursor, "cursor", 0),
//				input.getString(1)!!,
//				input.getString(2),
//				input.getString(3)
//			)
// Parked from CursorMapper2: kinds 9 (single nullable string row, via SingleStringRow) and 28 (Collective row, via MapFeatureRowConstructorRef), which no file constructs; they now fall to else.
//			// Unlike the other readers, a NULL column 0 is kept and wrapped as is.
//			9 -> return SingleStringRow((input as SqlCursor).getString(0))
//			28 -> return MapFeatureRowConstructorRef.create(
//				ValueHelpers.readRequiredString(input as SqlCursor, "cursor", 0),
//				input.getString(1)!!,
//				input.getString(2),
//				input.getString(3)
//			)
