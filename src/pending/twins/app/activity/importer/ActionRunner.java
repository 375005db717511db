/*
 * A no-argument function whose five untyped slots mean different things per kind. Kind 0 reads
 * them as a time-zone service, processor factory, recomputer, activity-type manager and provider,
 * and returns a new TrackImporter built from them on each call. Any other kind reads a
 * RegistrationFragment and four strings, calls register on the fragment, and returns Unit.
 */
package app.activity.importer;

import app.activities.ActivityTypeManager;
import app.activity.processing.ActivityProcessorFactory;
import app.cancel.ZeroArgFunction;
import app.stats.ActivityRecomputer;

import com.zalmetix.slopes.api.TimeZoneService;
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment;

import kotlin.Unit;

import providers.ProviderDelegate;

import reflect.KProperty;

public final class ActionRunner implements ZeroArgFunction {
    public final int kind;
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    /**
     * Kind comes last among the arguments. The slots are cast only in invoke, so a wrong type
     * fails there with ClassCastException, not at construction.
     */
    public ActionRunner(Object a, Object b, Object c, Object d, Object e, int kind) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object e = this.e;
        Object d = this.d;
        Object c = this.c;
        Object b = this.b;
        Object a = this.a;
        switch (kind) {
            case 0:
                TimeZoneService service = (TimeZoneService) a;
                ActivityProcessorFactory factory = (ActivityProcessorFactory) b;
                ActivityRecomputer recomputer = (ActivityRecomputer) c;
                ActivityTypeManager typeManager = (ActivityTypeManager) d;
                ProviderDelegate provider = (ProviderDelegate) e;
                return new TrackImporter(service, factory, recomputer, typeManager, provider);
            default:
                // Every non-zero kind takes this path, so the slots must then be a fragment
                // followed by four strings.
                RegistrationFragment fragment = (RegistrationFragment) a;
                String first = (String) b;
                String second = (String) c;
                String third = (String) d;
                String fourth = (String) e;
                KProperty[] viewModelProperties = RegistrationFragment.viewModelProperties;
                fragment.register(first, second, third, fourth);
                return Unit.INSTANCE;
        }
    }
}
