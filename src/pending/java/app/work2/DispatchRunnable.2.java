// Parked (session 8, verbatim) from app/work2/DispatchRunnable.java run(): kind 12 (nothing
// constructs DispatchRunnable with kind 12; it tears down app.map.MapController2, a part of the old
// map host) and the "if (i2 != 12)" test that kept kind 13 apart; kind 12 now falls to the else.
// import app.map.MapController2;
//                                                if (i2 != 12) {
//  (the kind 13/else body stays in DispatchRunnable.java)
//                                                }
//                                                // Kind 12 tears the map controller down: drop queued
//                                                // handler callbacks first so nothing runs against
//                                                // the released primary and secondary objects.
//                                                MapController2 controller = (MapController2) this.target;
//                                                controller.handler.removeCallbacksAndMessages(null);
//                                                controller.pending.clear();
//                                                controller.release(controller.primary);
//                                                controller.release(controller.secondary);
//                                                return;
