package com.google.android.gms.internal.measurement;

import android.widget.TextView;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesFactory;
import androidx.fragment.app.Fragment;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkTypeConverters;
import androidx.work.impl.utils.NetworkRequestCompat;
import com.github.razir.progressbutton.DrawableButtonExtensionsKt;
import com.github.razir.progressbutton.ProgressParams;
import dagger.android.support.AndroidSupportInjection;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * D1_2: static helpers the app's code calls under this merged short name (written from its callers):
 * a button's progress state (C0 shows the spinner, X restores a text), a fragment's injection (Y), empty
 * preferences (p) and WorkManager's column conversions (i0, Z, a0, d0, n, J0, F0) that its work-spec
 * queries read.
 */
public final class D1_2 {
    private D1_2() {}

    /** Shows the progress spinner in [button]; [params] sets up its look. */
    public static void C0(TextView button, Function1<? super ProgressParams, ?> params) {
        DrawableButtonExtensionsKt.showProgress(button, p -> {
            params.invoke(p);
            return Unit.INSTANCE;
        });
    }

    /** Ends the progress spinner in [button] and shows the text [textRes]. */
    public static void X(TextView button, int textRes) {
        DrawableButtonExtensionsKt.hideProgress(button, textRes);
    }

    /** Injects [fragment]'s members from the injector of its host. */
    public static void Y(Fragment fragment) {
        AndroidSupportInjection.inject(fragment);
    }

    /** Preferences holding nothing. */
    public static Preferences p() {
        return PreferencesFactory.createEmpty();
    }

    public static WorkInfo.State i0(int value) {
        return WorkTypeConverters.intToState(value);
    }

    public static int F0(WorkInfo.State state) {
        return WorkTypeConverters.stateToInt(state);
    }

    public static BackoffPolicy Z(int value) {
        return WorkTypeConverters.intToBackoffPolicy(value);
    }

    public static NetworkType a0(int value) {
        return WorkTypeConverters.intToNetworkType(value);
    }

    public static OutOfQuotaPolicy d0(int value) {
        return WorkTypeConverters.intToOutOfQuotaPolicy(value);
    }

    public static Set<Constraints.ContentUriTrigger> n(byte[] bytes) {
        return WorkTypeConverters.byteArrayToSetOfTriggers(bytes);
    }

    public static NetworkRequestCompat J0(byte[] bytes) {
        return WorkTypeConverters.toNetworkRequest$work_runtime_release(bytes);
    }
}
