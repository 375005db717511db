// Parked (session 10, verbatim) from app/profile/SearchFocusListener.java onFocusChange: kind 2 and
// the default (3+), which no file constructs (only ResortSearchPresenter builds kind 0); their
// app.ui.callbacks.{CallbackTarget, FadeTarget} have no file. Kind 1 (GlobalSearchFragment's soft
// input mode) stands in A, its activity read through getActivity() (t0) and without its unused
// KProperty[] local (GlobalSearchFragment.viewModelProperties has no file):
//                KProperty[] kPropertyArr = GlobalSearchFragment.viewModelProperties;
//            case 2:
//                CallbackTarget callbackTarget = (CallbackTarget) this.target;
//                // Pushes the current value back through apply each time focus changes.
//                callbackTarget.apply(callbackTarget.current());
//                return;
//            default:
//                FadeTarget fadeTarget = (FadeTarget) this.target;
//                fadeTarget.visible = z;
//                fadeTarget.refresh();
//                // Losing focus also clears the faded and pending flags; gaining focus only
//                // refreshes.
//                if (!z) {
//                    fadeTarget.setFaded(false);
//                    fadeTarget.pending = false;
//                    return;
//                }
//                return;
