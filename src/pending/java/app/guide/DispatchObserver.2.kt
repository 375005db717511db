// Parked kind of app.guide.DispatchObserver (no caller builds kind 1; md.w/md.v_2 have no file).
// Verbatim from the first commit, for the when (kind) of onChanged:
//
//            1 -> {
//                ((receiver as md.w) as md.v_2).f(value)
//            }
