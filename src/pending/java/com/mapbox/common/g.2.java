// Kind 0 of com.mapbox.common.g: LifecycleUtils, which it calls, exists in no file. Verbatim; it
// goes back into the switch once a caller needs it.
// import app.cancel.OneArgFunction;
//       case 0:
//         // The target must be a OneArgFunction for kind 0 and a RecordFabController otherwise. A
//         // mismatch throws ClassCastException.
//         LifecycleUtils.f((OneArgFunction) this.target, this.warnAgainstConsumables);
//         return;
