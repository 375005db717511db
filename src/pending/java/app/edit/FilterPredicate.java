/*
 * Predicate whose test is chosen by type. Types 0 to 2 cast argument to a callable and unbox its
 * Boolean result for the tested object; any other type checks string equality against argument.
 */
package app.edit;

import java.time.format.DateTimeFormatter;
import java.util.function.Predicate;

import app.export.LambdaFunction;

import app.guide.ItemStateUpdater;

public final class FilterPredicate implements Predicate {
    public final int type;
    public final Object argument;

    public FilterPredicate(int i, Object obj) {
        this.type = i;
        this.argument = obj;
    }

    @Override
    public boolean test(Object obj) {
        boolean result;
        switch (this.type) {
            case 0:
                LambdaFunction function = (LambdaFunction) this.argument;
                DateTimeFormatter dateTimeFormatter = EditActivityViewModel.dateFormatter;
                return ((Boolean) function.invoke(obj)).booleanValue();
            case 1:
                // A null result throws NullPointerException on unboxing, and a non-Boolean result
                // throws ClassCastException.
                return ((Boolean) ((MultiReducer) this.argument).invoke(obj)).booleanValue();
            case 2:
                return ((Boolean) ((ItemStateUpdater) this.argument).invoke(obj)).booleanValue();
            default:
                // argument must be a non-null String. A null obj gives false, but a non-String obj
                // throws ClassCastException.
                result = ((String) this.argument).equals((String) obj);
        }
        return result;
    }
}
