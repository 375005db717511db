/*
 * Implements nd.h_2 by handing the given collector, wrapped, to one ContourContinuation's process
 * method. kind picks the wrapper: kinds 0 to 4 use a SuspendMapper with 1, 3, 4, 10 or 20 as its
 * second argument, and any other kind uses a SearchSuspendLambda with 8. For example, kind 3
 * builds SuspendMapper(collector, 10). The delegate and the kind are fixed when the object is
 * built, so only the collector changes from call to call.
 */
package app.activity;

import app.contour.ContourContinuation;
import app.guide.SuspendMapper;
import app.search.SearchSuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DelegatingFlowCollector implements nd.h_2 {
    public final int kind;
    public final ContourContinuation delegate;

    public DelegatingFlowCollector(ContourContinuation delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public Object d(nd.i_2 collector, Continuation continuation) {
        switch (kind) {
            case 0: {
                SuspendMapper mapper = new SuspendMapper(collector, 1);
                Object result = delegate.process(mapper, continuation);
                // When process returns the suspension marker it is passed back unchanged, so the
                // caller suspends too; any other result is replaced by Unit, and the value process
                // returned is dropped.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                
            }
            case 1: {
                SuspendMapper mapper = new SuspendMapper(collector, 3);
                Object result = delegate.process(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                
            }
            case 2: {
                SuspendMapper mapper = new SuspendMapper(collector, 4);
                Object result = delegate.process(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                
            }
            case 3: {
                SuspendMapper mapper = new SuspendMapper(collector, 10);
                Object result = delegate.process(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                
            }
            case 4: {
                SuspendMapper mapper = new SuspendMapper(collector, 20);
                Object result = delegate.process(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                
            }
            // Any kind outside 0 to 4, including a negative one, lands here.
            default: {
                SearchSuspendLambda searchLambda = new SearchSuspendLambda(collector, 8);
                Object result = delegate.process(searchLambda, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                
            }
        }
    }
}
