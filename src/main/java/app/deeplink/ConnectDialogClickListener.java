/*
 * Dialog button handler that dismisses the dialog, shows a progress snackbar and starts the
 * post-sign-in coroutine for the stored account slug as an Rx Single. The same snackbar goes to
 * both the success action and the failure handler, because nothing here dismisses it.
 */
package app.deeplink;

import android.content.DialogInterface;

import app.activity.TaskAction;
import app.rx.AsyncRunner;
import com.google.android.material.snackbar.Snackbar;
import com.zalmetix.slopes.R;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import observers.CallbackPair;

import com.zalmetix.slopes.MainActivity;

public final class ConnectDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String accountSlug;
    public final boolean connectOnSuccess;
    public final RecordFabController controller;

    public ConnectDialogClickListener(RecordFabController recordFabController, String str, boolean z, MainActivity mainActivity) {
        this.controller = recordFabController;
        this.accountSlug = str;
        this.connectOnSuccess = z;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        RecordFabController recordFabController = this.controller;
        // LENGTH_INDEFINITE keeps the snackbar up until something dismisses or replaces it, and
        // both callbacks built below receive it.
        final Snackbar toaster = recordFabController.showSnackbar(R.string.family_joining, Snackbar.LENGTH_INDEFINITE);
        String str;
        // str is assigned inside the argument list, so the failure handler below is built with the
        // same slug that the coroutine received.
        Single<Object> saveTask = AsyncRunner.INSTANCE.fromSuspend(new PostSignInActionCoroutine(recordFabController, str = this.accountSlug, null, 2));
        TaskAction taskAction = new TaskAction(toaster, this.connectOnSuccess, recordFabController);
        Consumer<Object> successCallback = taskAction::invoke;
        JoinFailureHandler failureAction = new JoinFailureHandler(toaster, this.activity, recordFabController, str, 0);
        SwitchCallback failureCallback = new SwitchCallback(1, failureAction);
        // The Single does no work until this subscribe, which pairs the success consumer with the
        // failure callback.
        saveTask.subscribe(new CallbackPair(1, successCallback, failureCallback));
    }
}
