// Parked (session 10, verbatim) from app/profile/SearchFocusListener.java onFocusChange: kinds 1, 2 and
// the default (3+), which no file constructs (only ResortSearchPresenter builds kind 0). Imports they
// used: com.zalmetix.slopes.ui.search.GlobalSearchFragment, reflect.KProperty,
// app.ui.callbacks.{CallbackTarget, FadeTarget}, android.app.Activity, android.view.Window.
//            case 1:
//                GlobalSearchFragment globalSearchFragment = (GlobalSearchFragment) this.target;
//                KProperty[] kPropertyArr = GlobalSearchFragment.viewModelProperties;
//                Activity hostActivity = globalSearchFragment.t0();
//                // With no activity, the soft input mode is left unchanged.
//                if (hostActivity != null) {
//                    Window window2 = hostActivity.getWindow();
//                    if (window2 != null) {
//                        if (z) {
//                            i2 = 16;
//                        }
//                        window2.setSoftInputMode(i2);
//                        return;
//                    }
//                    return;
//                }
//                return;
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
