/*
 * Handles three kinds of click on LoginFragment, picked by variant: 0 navigates to a fixed
 * destination id, 1 calls submit(), and any other value launches a CoroutineTask on the IO
 * dispatcher. The fragment is held directly and read on each click, so the listener keeps it
 * reachable while the view holding it lives.
 */
package account;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.u_2;

import com.zalmetix.slopes.ui.account.auth.LoginFragment;

import app.account.CoroutineTask;
import app.startup.CoroutineLauncher;
import app.startup.Dispatchers;
import app.util4.CommonUtils;

import coroutines.CoroutineContextHolder;
import coroutines.IoDispatcher;

import reflect.KProperty;

public final class LoginClickListener implements View.OnClickListener {
    public final int variant;
    public final LoginFragment fragment;

    public LoginClickListener(LoginFragment loginFragment, int variant) {
        this.variant = variant;
        this.fragment = loginFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        LoginFragment loginFragment = this.fragment;
        switch (variant) {
            case 0: {
                KProperty[] properties = LoginFragment.viewModelProperties;
                // The destination is a fixed resource id, not derived from any state;
                // safeNavigateById is given both the id and the fragment.
                CommonUtils.safeNavigateById(2131361928, loginFragment);
                return;
            }
            case 1: {
                KProperty[] properties = LoginFragment.viewModelProperties;
                loginFragment.submit();
                return;
            }
            default: {
                KProperty[] properties = LoginFragment.viewModelProperties;
                Context context = loginFragment.v0();
                // If v0() returns null nothing is launched; otherwise that context is passed into
                // the task.
                if (context != null) {
                    u_2 scope = c0_2.e(loginFragment.B0());
                    CoroutineContextHolder coroutineContextHolder = Dispatchers.main;
                    // CoroutineTask variant 3 gets the fragment and that context; the scope comes
                    // from c0_2.e applied to B0(), and the task runs on the IO dispatcher.
                    CoroutineLauncher.launch(scope, IoDispatcher.INSTANCE, null, new CoroutineTask(loginFragment, context, null, 3), 2);
                    return;
                }
                return;
            }
        }
    }
}
