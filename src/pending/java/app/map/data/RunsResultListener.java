/*
 * Passes either a JSON object or a list on to ResortsShareMapViewModel, picked by the variant.
 * Variant 0 dispatches DispatchingLambda 27 with the JSON; any other variant first puts the list
 * into state and then dispatches the same lambda with null. Both return Unit.INSTANCE.
 */
package app.map.data;

import app.bridge2.ViewModel;
import app.resort.DispatchingLambda;
import app.resort.SetStateFunction;

import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

import app.cancel.OneArgFunction;

public final class RunsResultListener implements OneArgFunction {
    public final int variant;
    public final ResortsShareMapViewModel viewModel;

    public RunsResultListener(ResortsShareMapViewModel resortsShareMapViewModel, int variant) {
        this.variant = variant;
        this.viewModel = resortsShareMapViewModel;
    }

    @Override // app.cancel.OneArgFunction
    public final Object invoke(Object value) {
        int variant = this.variant;
        ViewModel viewModel = this.viewModel;
        switch (variant) {
            case 0: {
                // For variant 0 the value must be a JSONObject, and otherwise a List, or the cast
                // throws ClassCastException.
                JSONObject json = (JSONObject) value;
                int marker = ResortsShareMapViewModel.marker;
                viewModel.dispatch(new DispatchingLambda(27, json, viewModel));
                return Unit.INSTANCE;
            }
            default: {
                List list = (List) value;
                int marker = ResortsShareMapViewModel.marker;
                // The list goes into state through SetStateFunction 7 before DispatchingLambda 27
                // is dispatched with null in place of JSON.
                viewModel.setState(new SetStateFunction(list, 7));
                viewModel.dispatch(new DispatchingLambda(27, null, viewModel));
                return Unit.INSTANCE;
            }
        }
    }
}
