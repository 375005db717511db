// ImageLoadListener kind 1 (ResortsShareCardFragment's pending-load count), parked (session 10, issue11): built only in the
// parked app/account/SlopesStateHandler.2.kt; verbatim, from onLoadFailed then onResourceReady.
// import app.map.share.ResortsShareCardFragment
//             1 -> {
//                 val avatar = this.target as ResortsShareCardFragment
//                 // Invalidates only at exactly zero, so callbacks beyond the expected count do not
//                 // redraw again.
//                 avatar.pendingCount--
//                 if (avatar.pendingCount == 0) avatar.invalidate()
//             }
//             1 -> {
//                 val card = this.target as ResortsShareCardFragment
//                 card.pendingCount--
//                 if (card.pendingCount == 0) card.invalidate()
//             }
