/*
 * Defers one of two actions until invoke runs. Kind 0 builds a GpxImporter from five dependencies,
 * and any other kind calls register on a RegistrationFragment with four strings. The five Object
 * fields are cast by position inside invoke. A value of the wrong type in a slot throws
 * ClassCastException only when invoke runs, not at construction.
 */
package app.importer;

import app.recording.coroutines.ActivityTypeManager;
import app.recording.reprocess.ActivityProcessorFactory;
import app.session.ProcessorToActivityAdapterFactory;

import resorts.NearbyResortResolverProvider;

import com.zalmetix.slopes.api.TimeZoneService;
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredInvocation implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * The kind comes last, after the five slot values, which are given in the order invoke reads
     * them.
     */
    public DeferredInvocation(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TimeZoneService timeZoneService = (TimeZoneService) this.first;
                ActivityProcessorFactory activityProcessorFactory = (ActivityProcessorFactory) this.second;
                ProcessorToActivityAdapterFactory adapterFactory = (ProcessorToActivityAdapterFactory) this.third;
                ActivityTypeManager activityTypeManager = (ActivityTypeManager) this.fourth;
                NearbyResortResolverProvider resortProvider = (NearbyResortResolverProvider) this.fifth;
                return new GpxImporter(timeZoneService, activityProcessorFactory, adapterFactory, activityTypeManager, resortProvider);
            // Here first is the fragment and the other four slots are the register arguments,
            // passed in order. The call's result is dropped and Unit is returned.
            default:
                ((RegistrationFragment) this.first).register((String) this.second, (String) this.third, (String) this.fourth, (String) this.fifth);
                return Unit.INSTANCE;
        }
    }
}
