/*
 * Dialog click handler whose int type picks the action: type 0 sends the user to login, and every
 * other type opens the app's store listing. The listing is first tried as a market URI through an
 * ACTION_VIEW intent. If no activity can handle that intent, the ActivityNotFoundException is
 * caught and the web listing opens in a custom tab. Type 1 and the default branch run the same
 * code, and with no attached activity they do nothing.
 */
package app.deeplink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util7.CommonUtils;

import kotlin.Unit;

public final class MarketLinkClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final RecordFabController controller;

    public MarketLinkClickListener(RecordFabController recordFabController, int i) {
        this.type = i;
        this.controller = recordFabController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.type;
        RecordFabController recordFabController = this.controller;
        switch (i2) {
            case 0:
                ScreenNavigatorKt.navigateToLogin(recordFabController);
                return;
            case 1:
                Context context2 = recordFabController.activity;
                if (context2 != null) {
                    // Only ActivityNotFoundException is caught, so the fallback runs only when no
                    // app handles the market scheme; any other failure from startActivity
                    // propagates.
                    try {
                        Uri parse = Uri.parse("market://details?id=".concat("com.zalmetix.slopes"));
                        context2.startActivity(new Intent("android.intent.action.VIEW", parse));
                    } catch (ActivityNotFoundException unused) {
                        CommonUtils.openCustomTab(context2, "https://play.google.com/store/apps/details?id=".concat("com.zalmetix.slopes"));
                    }
                    Unit unit = Unit.INSTANCE;
                    return;
                }
                return;
            default:
                Context context3 = recordFabController.activity;
                if (context3 != null) {
                    try {
                        Uri parse2 = Uri.parse("market://details?id=".concat("com.zalmetix.slopes"));
                        context3.startActivity(new Intent("android.intent.action.VIEW", parse2));
                    } catch (ActivityNotFoundException unused2) {
                        CommonUtils.openCustomTab(context3, "https://play.google.com/store/apps/details?id=".concat("com.zalmetix.slopes"));
                    }
                    Unit unit2 = Unit.INSTANCE;
                    return;
                }
                return;
        }
    }
}
