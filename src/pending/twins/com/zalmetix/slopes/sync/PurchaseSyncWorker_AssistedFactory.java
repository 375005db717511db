/*
 * Creates PurchaseSyncWorker objects from a Context and WorkerParameters, adding an AccountFacade
 * taken from an injected provider.
 */
package com.zalmetix.slopes.sync;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.zalmetix.slopes.data.AccountFacade;

import javax.inject.Inject;
import javax.inject.Provider;

public final class PurchaseSyncWorker_AssistedFactory implements PurchaseSyncWorker.Factory {
  private final Provider<AccountFacade> accountFacade;

  @Inject
  public PurchaseSyncWorker_AssistedFactory(Provider<AccountFacade> accountFacade) {
    this.accountFacade = accountFacade;
  }

  /**
   * The facade is fetched from the provider on each call, when the worker is created, not when
   * this factory was built.
   */
  @Override
  public ListenableWorker create(Context context, WorkerParameters parameters) {
    return new PurchaseSyncWorker(context, parameters, accountFacade.get());
  }
}
