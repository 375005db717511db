/*
 * Reports how a file import ended: one kind takes a Boolean success flag, the other a Throwable
 * from a failed import. Both publish FALSE to the importer's busy stream, so the busy state ends
 * on either path. Each shows a message on the given View when that View is not null.
 */
package app.importer;

import android.view.View;

import app.activity.importer.ActivityImporter;

import com.zalmetix.slopes.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImportResultHandler implements Function1 {
    public final int kind;
    public final ActivityImporter importer;
    public final View view;

    /**
     * Argument order picks the behavior: importer first gives kind 0, the handler for the Boolean
     * result.
     */
    public ImportResultHandler(ActivityImporter activityImporter, View view) {
        this.kind = 0;
        this.importer = activityImporter;
        this.view = view;
    }

    /**
     * View first gives kind 1, the error handler.
     */
    public ImportResultHandler(View view, ActivityImporter activityImporter) {
        this.kind = 1;
        this.view = view;
        this.importer = activityImporter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                this.importer.busy.onNext(Boolean.FALSE);
                if (!bool.booleanValue()) {
                    View view = this.view;
                    // A null view just skips the message, because the busy flag has already been
                    // cleared above.
                    if (view != null) {
                        Z6.k_2.h(view, view.getResources().getText(R.string.could_not_import_files), 0).i();
                    }
                }
                return Unit.INSTANCE;
            default:
                Throwable th2 = (Throwable) obj;
                he.d_2.a.d(th2, "Failed to import files");
                View view2 = this.view;
                if (view2 != null) {
                    Z6.k_2.h(view2, view2.getResources().getText(R.string.error_while_importing_files), 0).i();
                }
                this.importer.busy.onNext(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
