/*
 * Turns a dialog choice into an export call on the fragment's view model for the activity at path.
 * Index 0 serves a first menu (0 SLOPES, 1 KMZ, else a second menu); any other index serves that
 * GPX menu (0 GPX, 1 GPX_CLEAN, else GPX_RAW). The second menu's listener is built here with index
 * 1 and the fragment's own context.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import android.content.Context;
import android.content.DialogInterface;

import com.zalmetix.slopes.R;

import app.export.ExportFormat;

import kotlin.Unit;

public final class ExportDialogListener implements DialogInterface.OnClickListener {
    public final int index;
    public final SummaryFragment fragment;
    public final Context context;
    public final String path;

    public ExportDialogListener(SummaryFragment summaryFragment, Context context, String str, int i) {
        this.index = i;
        this.fragment = summaryFragment;
        this.context = context;
        this.path = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = index;
        String str = path;
        Context context = this.context;
        SummaryFragment summaryFragment = fragment;
        if (i2 != 0) {
            // Dismissed before exporting, so the choice closes the menu whatever the export call
            // does.
            dialogInterface.dismiss();
            if (i == 0) {
                summaryFragment.getViewModel().exportActivity(context, str, ExportFormat.GPX);
            } else if (i == 1) {
                summaryFragment.getViewModel().exportActivity(context, str, ExportFormat.GPX_CLEAN);
            } else {
                summaryFragment.getViewModel().exportActivity(context, str, ExportFormat.GPX_RAW);
            }
        } else {
            dialogInterface.dismiss();
            if (i == 0) {
                summaryFragment.getViewModel().exportActivity(context, str, ExportFormat.SLOPES);
            } else if (i == 1) {
                summaryFragment.getViewModel().exportActivity(context, str, ExportFormat.KMZ);
            } else {
                // Any other choice opens a second dialog to pick the GPX variant.
                Context dialogContext = summaryFragment.getContext();
                // Without a context, no second dialog opens and nothing is exported.
                if (dialogContext != null) {
                    // The nested listener keeps the same fragment and path, so the GPX export
                    // targets the same activity.
                    W6.b_2 alert = new W6.b_2(dialogContext, 0);
                    alert.t(R.array.gpx_export_formats, new ExportDialogListener(summaryFragment, dialogContext, str, 1));
                    alert.f().show();
                    Unit unit = Unit.INSTANCE;
                }
            }
        }
    }
}
