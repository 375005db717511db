// Parked from CursorMapper2: kind 27 (Collective row reader, via CollectiveRowConstructorRef), which no file constructs (only kinds 13 and 19 are built); it now falls to else.
//			// Columns 0 and 1 are required; columns 2 and 3 may be NULL.
//			27 -> return CollectiveRowConstructorRef.create(
//				ValueHelpers.readRequiredString(input as SqlCursor, "cursor", 0),
//				input.getString(1)!!,
//				input.getString(2),
//				input.getString(3)
//			)
