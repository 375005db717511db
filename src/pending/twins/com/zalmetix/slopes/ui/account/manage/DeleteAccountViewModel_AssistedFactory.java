/*
 * Builds a DeleteAccountViewModel from an initial state passed by the caller plus four
 * dependencies taken from providers. The constructor only stores the providers. Nothing is
 * resolved until create runs, and then each provider is asked once for that call, so each view
 * model gets whatever instance its provider returns at that moment.
 */
package com.zalmetix.slopes.ui.account.manage;

import com.zalmetix.slopes.data.AccountFacade;
import app.activity.ActivityFilter;
import com.zalmetix.slopes.data.TripStore;
import com.zalmetix.slopes.data.UserStore;

import javax.inject.Inject;
import javax.inject.Provider;

public final class DeleteAccountViewModel_AssistedFactory implements DeleteAccountViewModel.Factory {
  private final Provider<AccountFacade> accountFacade;

  /**
   * Despite the field's name, this provider yields an ActivityFilter, which becomes the view
   * model's third constructor argument.
   */
  private final Provider<ActivityFilter> activityStore;

  private final Provider<UserStore> userStore;

  private final Provider<TripStore> tripStore;

  @Inject
  public DeleteAccountViewModel_AssistedFactory(Provider<AccountFacade> accountFacade,
      Provider<ActivityFilter> activityStore, Provider<UserStore> userStore,
      Provider<TripStore> tripStore) {
    this.accountFacade = accountFacade;
    this.activityStore = activityStore;
    this.userStore = userStore;
    this.tripStore = tripStore;
  }

  @Override
  public DeleteAccountViewModel create(DeleteAccountState initialState) {
    // The argument order must match the DeleteAccountViewModel constructor: state, account facade,
    // activity filter, user store, trip store.
    return new DeleteAccountViewModel(initialState, accountFacade.get(), activityStore.get(), userStore.get(), tripStore.get());
  }
}
