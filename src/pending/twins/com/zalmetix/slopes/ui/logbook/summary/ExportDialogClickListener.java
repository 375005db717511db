/*
 * Drives a two-step export menu: the first list offers Slopes, KMZ or GPX, and choosing GPX opens
 * a second list of GPX variants handled by a new instance of this class. Each pick dismisses its
 * own dialog and asks the fragment's view model to export with the stored context and title in the
 * chosen format.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import android.content.Context;
import android.content.DialogInterface;

import dialogs.AlertDialogBuilder;
import app.export.ExportFormat;

public final class ExportDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Which menu this listener serves: 0 for the first list, any other value for the GPX variant
     * list. The onClick parameter of the same name is the picked item's position.
     */
    public final int which;
    public final SummaryFragment fragment;
    public final Context context;
    public final String title;

    public ExportDialogClickListener(SummaryFragment fragment, Context context, String title, int which) {
        this.which = which;
        this.fragment = fragment;
        this.context = context;
        this.title = title;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.which) {
            case 0:
                dialog.dismiss();
                switch (which) {
                    case 0:
                        fragment.getViewModel().export(context, title, ExportFormat.SLOPES);
                        break;
                    case 1:
                        fragment.getViewModel().export(context, title, ExportFormat.KMZ);
                        break;
                    // Any position other than 0 or 1 lands here.
                    default:
                        // Ask which GPX variant to export
                        Context dialogContext = fragment.getContext();
                        // A detached fragment has no context; in that case no second dialog is
                        // shown and nothing is exported.
                        if (dialogContext != null) {
                            AlertDialogBuilder builder = new AlertDialogBuilder(dialogContext, 0);
                            builder.setItems(2130903055, new ExportDialogClickListener(fragment, dialogContext, title, 1));
                            builder.create().show();
                        }
                }
                break;
            default:
                dialog.dismiss();
                switch (which) {
                    case 0:
                        fragment.getViewModel().export(context, title, ExportFormat.GPX);
                        break;
                    case 1:
                        fragment.getViewModel().export(context, title, ExportFormat.GPX_CLEAN);
                        break;
                    default:
                        fragment.getViewModel().export(context, title, ExportFormat.GPX_RAW);
                }
        }
    }
}
