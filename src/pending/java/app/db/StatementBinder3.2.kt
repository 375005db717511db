// Parked from app.db.StatementBinder3: its last branch (any arrayLength above 2), which no file constructs (ResortSyncAction builds 2; its .2 builds 0 and 1).
// Verbatim from the first commit; merge it back into invoke's `when`.
//            else -> {
//                (adapterFunction as Ref.BooleanRef).element = true
//                (status as Ref.BooleanRef).element = true
//                (message as D1.f).n(it as B1.m_2, ts, validationErrors as sb.l_2)
//                return Unit
//            }
