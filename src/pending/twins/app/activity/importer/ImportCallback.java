/*
 * Reports the end of an import. Both kinds push false to owner.importingState, and when an anchor
 * view exists they show an error toast. The two constructors differ only in argument order, which
 * picks the kind: (owner, view) gives kind 0 for a Boolean result, and (view, owner) gives kind 1
 * for a Throwable.
 */
package app.activity.importer;

import android.view.View;

import app.cancel.OneArgFunction;

import com.zalmetix.slopes.R;

import kotlin.Unit;

import logging.AppLog;

import ui.Toaster;

public final class ImportCallback implements OneArgFunction {
    public final int kind;
    public final ActivityImporter owner;
    public final View anchorView;

    public ImportCallback(ActivityImporter owner, View anchorView) {
        this.kind = 0;
        this.owner = owner;
        this.anchorView = anchorView;
    }

    public ImportCallback(View anchorView, ActivityImporter owner) {
        this.kind = 1;
        this.anchorView = anchorView;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        ActivityImporter owner = this.owner;
        View anchorView = this.anchorView;
        switch (kind) {
            case 0: {
                // The value must be a non-null Boolean, because unboxing null in the test below
                // throws NullPointerException. False with a view shows map_err_file_import, while
                // true only resets importingState.
                Boolean success = (Boolean) value;
                owner.importingState.onNext(Boolean.FALSE);
                if (!success && anchorView != null) {
                    int[] styles = Toaster.styleAttrs;
                    Toaster.make(anchorView, anchorView.getResources().getText(R.string.map_err_file_import), 0).show();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Logs the throwable at debug level and shows map_err_zip_import if a view exists.
                // It resets importingState after the toast, the reverse of kind 0's order.
                Throwable e = (Throwable) value;
                AppLog.log.d(e, "Failed to import files");
                if (anchorView != null) {
                    int[] styles = Toaster.styleAttrs;
                    Toaster.make(anchorView, anchorView.getResources().getText(R.string.map_err_zip_import), 0).show();
                }
                owner.importingState.onNext(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
    }
}
