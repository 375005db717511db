/*
 * Dialog listener that leaves the app for another screen chosen by type: 0 opens this app's store
 * listing, 1 the health app's store listing, 2 the location source settings, and any other type
 * calls DeviceInfo.open. The Context is stored at construction and used on each click.
 */
package app.edit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment;

import app.health.HealthConnectRepository;

import app.util7.CommonUtils;

import app.device.DeviceInfo;

public final class MarketOpenClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Context context;

    /**
     * This constructor fixes type 1, so clicks open the health app's store listing through
     * HealthConnectRepository.Companion.
     */
    public MarketOpenClickListener(HealthConnectRepository healthConnectRepository, Context context) {
        this.type = 1;
        this.context = context;
    }

    public MarketOpenClickListener(Context context, int i) {
        this.type = i;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                kotlin.reflect.KProperty[] kPropertyArr = EditActivityFragment.delegatedProperties;
                // It tries the store app's market scheme first. When no activity handles that
                // intent, the ActivityNotFoundException path opens the same listing in a browser
                // custom tab instead.
                try {
                    Uri parse = Uri.parse("market://details?id=com.example.slopes");
                    this.context.startActivity(new Intent("android.intent.action.VIEW", parse));
                    break;
                } catch (ActivityNotFoundException unused) {
                    CommonUtils.openCustomTab(this.context, "https://play.google.com/store/apps/details?id=com.example.slopes");
                    break;
                }
            case 1:
                HealthConnectRepository.Companion.openHealthAppInStore(this.context);
                break;
            case 2:
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                // NEW_TASK lets the settings screen start from a context that is not an Activity,
                // such as the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
                break;
            default:
                DeviceInfo.open(this.context);
                break;
        }
    }
}
