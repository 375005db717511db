// Parked from ExistsQuery: kind 2 (notification existsForVersion, via NotificationQueries and QueryAdapter) in a, f, b and toString, which no file constructs (only kind 0 is built); it now falls to else.
//            2 -> ((database as NotificationQueries).t as J2.g).g(
//                arrayOf(
//                    "notification"
//                ), listener
//            )
//
//            2 -> ((database as NotificationQueries).t as J2.g).w(
//                arrayOf("notification"), listener
//            )
//
//            2 -> ((database as NotificationQueries).t as J2.g).r(
//                null,
//                "SELECT EXISTS(SELECT 1 FROM notification WHERE id = ? AND version ${if (this.version == null) "IS" else "="} ?)",
//                mapper,
//                2,
//                QueryAdapter(this, 18)
//            )
//
//        2 -> "Notification.sq:existsForVersion"
