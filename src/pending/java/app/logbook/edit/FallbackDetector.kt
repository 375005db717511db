/*
 * Routes each callback interface it implements to the wrapped target by casting target to a type
 * chosen by kind and calling invoke on it. The two fields are set once and never change, so one
 * instance always takes the same branch. accept, apply and test each read kind against their own
 * set of values, and onUri ignores kind entirely. A kind that does not match the real type of
 * target makes the cast throw ClassCastException when the callback fires.
 */
package app.logbook.edit

import account.AccountFragmentFactory
import account.ActivityHandler
import app.activity2.ValueChangeHandler
import app.activity.sync.SwitchLambda
import android.net.Uri
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import coroutines.DispatcherProvider
import app.dispatch2.ActionLambda
import app.logbook.timeline.DispatchFunction
import app.logbook.timeline.EditCallback
import app.logbook.timeline.EditStateHandler
import app.family.FamilyRegistrationLambda
import functions.ErrorListener
import functions.EventListener
import functions.UriCallback
import observable.TappedSource
import onboarding.EventViewModel
import result.ResultCallback
import rx.ObservableBuilders
import state.ResultMapper
import sync.SyncHandler

// Forwards each callback to the wrapped target; kind selects the target's type.
class FallbackDetector(
    val target: Any,
    val kind: Int
) : ErrorListener, UriCallback, EventListener, ResultCallback {

        /**
         * Walks the kind checks in order until one matches, then passes value to that handler. Any
         * kind not named here, such as 0, 5, 13 or 19, falls through to the SwitchLambda branch at
         * the end.
         */
        override fun accept(value: Any?) {
            if(kind == 2) {
                val handler = target as ActivityTypeInfo
                handler.invoke(value)
            }else{
                if(kind == 4){
                    val handler = target as CompareRunsCallback
                    handler.invoke(value)
                }else{
                    if(kind == 7) {
                        val handler = target as FamilyRegistrationLambda
                        handler.invoke(value)
                    }else{
                        if(kind == 8){
                            val handler = target as ActivityHandler
                            handler.invoke(value)
                        }else{
                            if(kind == 9){
                                val handler = target as SyncHandler
                                handler.invoke(value)
                            }else{
                                if(kind == 10){
                                    val handler = target as ActivityContext
                                    handler.invoke(value)
                                }else{
                                    if(kind == 12){
                                        // Kinds 12 and 14 both reach AccountFragmentFactory.
                                        val handler = target as AccountFragmentFactory
                                        handler.invoke(value)
                                    }else{
                                        if(kind == 14){
                                            val handler = target as AccountFragmentFactory
                                            handler.invoke(value)
                                        }else{
                                            if(kind == 15){
                                                val handler = target as ValueChangeHandler
                                                handler.invoke(value)
                                            }else{
                                                if(kind == 16){
                                                    val handler = target as ActivityContext
                                                    handler.invoke(value)
                                                }else{
                                                    if(kind == 17){
                                                        val handler = target as ValueChangeHandler
                                                        handler.invoke(value)
                                                    }else{
                                                        if(kind == 18){
                                                            val handler = target as ActivityContext
                                                            handler.invoke(value)
                                                        }else{
                                                            if(kind == 20){
                                                                val handler = target as EditStateHandler
                                                                handler.invoke(value)
                                                            }else{
                                                                if(kind == 21){
                                                                    val handler = target as ActivityContext
                                                                    handler.invoke(value)
                                                                }else{
                                                                    // Kinds 22 to 25 and 27 share the EditCallback cast,
                                                                    // while 26 is handled separately. The detector built
                                                                    // in onUri with kind 22 ends up here.
                                                                    if(kind == 22 || kind == 23 || kind == 24 || kind == 25 || kind == 27){
                                                                        val handler = target as EditCallback
                                                                        handler.invoke(value)
                                                                    }else{
                                                                        if(kind == 26){
                                                                            val handler = target as ActionLambda
                                                                            handler.invoke(value)
                                                                        }else{
                                                                            // Catch-all branch for every kind not matched above.
                                                                            val handler = target as SwitchLambda
                                                                            handler.invoke(value)
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Returns whatever the chosen handler's invoke returns. Kinds 0 and 1 go to ResultMapper
         * and kind 3 to ActivityContext. Every other kind goes to DispatchFunction. For example,
         * CompareRunsCallback builds FallbackDetector(ResultMapper(28), 1), which takes the kind 1
         * branch.
         */
        override fun apply(value: Any): Any? {
            if(kind == 0){
                val mapper = target as ResultMapper
                return mapper.invoke(value)
            }else{
                if(kind == 1){
                    val mapper = target as ResultMapper
                    return mapper.invoke(value)
                }else{
                    if(kind == 3){
                        val mapper = target as ActivityContext
                        return mapper.invoke(value)
                    }else {
                        val mapper = target as DispatchFunction
                        return mapper.invoke(value)
                    }
                }
            }
        }


        /**
         * The target is always treated as an EditActivityFragment. Nothing happens when the
         * fragment's context is null or when value is null.
         */
        override fun onUri(value: Any?) {
            val fragment = target as EditActivityFragment
            val uri = value as Uri?
            fragment.context?.let { c ->
                if (uri != null) {
                    val viewModel = fragment.viewModel
                    // Runs EventViewModel for this uri on the Default dispatcher through
                    // ObservableBuilders.suspendFlow.
                    val photoFlow = ObservableBuilders.suspendFlow(DispatcherProvider.Default, EventViewModel(uri, c, viewModel, null, 13))
                    // A nested detector with kind 22 sends its accept calls to
                    // EditCallback(viewModel, 1).
                    val detector = FallbackDetector(EditCallback(viewModel, 1), 22)
                    // The view model collects photoFlow wrapped in TappedSource with the nested
                    // detector, and passes EditPhotoAction(11) as the second argument.
                    viewModel.collectFlow(TappedSource(photoFlow, detector, 1), EditPhotoAction(11))
                } }
        }

    /**
     * The cast to ActivityContext happens before kind is checked, so a target of any other type
     * throws for every kind. Kind 5, kind 11 and all other kinds make the same call. The result is
     * cast to Boolean, so a non-Boolean return throws.
     */
    override fun test(value: Any): Boolean {
        val predicate = target as ActivityContext
        if(kind == 5){
            return predicate.invoke(value) as Boolean
        } else
            if (kind == 11) {

                return predicate.invoke(value) as Boolean
            } else {

                return predicate.invoke(value) as Boolean
            }
    }
    }
