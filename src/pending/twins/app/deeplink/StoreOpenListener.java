/*
 * Click listener for home screen dialogs. Mode 0 passes the click to
 * HomeScreenActions.confirmDialog. Any other mode opens the store page for the package, trying a
 * market URI first and falling back to the web store page through openUrl.
 */
package app.deeplink;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalmetix.slopes.MainActivity;

import kotlin.Unit;

import app.util.AppUtilsKt;

/**
 * Mode 0 confirms the dialog; any other mode opens the store listing for the package.
 */
public final class StoreOpenListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final RecordFabController this$0;

    public StoreOpenListener(RecordFabController homeScreen, int mode) {
        this.mode = mode;
        this.this$0 = homeScreen;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                HomeScreenActions.confirmDialog(this.this$0);
                return;
            default: {
                MainActivity it = this.this$0.activity;
                // Skip silently when the screen has no activity, since no intent can be started
                // without it.
                if (it != null) {
                    String packageName = "com.example.app";
                    try {
                        // The package name is appended as the id parameter of the market URI.
                        Uri uri = Uri.parse("market://details?id=".concat(packageName));
                        it.startActivity(new Intent("android.intent.action.VIEW", uri));
                    } catch (ActivityNotFoundException e) {
                        AppUtilsKt.openUrl(it, "https://play.google.com/store/apps/details?id=".concat(packageName));
                    }
                    Unit unit = Unit.INSTANCE;
                }
                return;
            }
        }
    }
}
