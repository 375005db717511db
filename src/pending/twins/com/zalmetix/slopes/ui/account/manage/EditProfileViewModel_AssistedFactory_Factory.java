/*
 * Dagger factory for EditProfileViewModel_AssistedFactory that holds three providers. Both get and
 * the static newInstance produce a fresh assisted factory that receives the providers unresolved,
 * and create wraps given providers in this factory. The File argument never passes through here,
 * because it is supplied later to the assisted factory's create.
 */
package com.zalmetix.slopes.ui.account.manage;

import com.zalmetix.slopes.data.AccountFacade;
import com.zalmetix.slopes.data.UserStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class EditProfileViewModel_AssistedFactory_Factory implements Factory<EditProfileViewModel_AssistedFactory> {
  private final Provider<UserStore> userStoreProvider;

  private final Provider<AccountFacade> accountFacadeProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public EditProfileViewModel_AssistedFactory_Factory(Provider<UserStore> userStoreProvider,
      Provider<AccountFacade> accountFacadeProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.userStoreProvider = userStoreProvider;
    this.accountFacadeProvider = accountFacadeProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public EditProfileViewModel_AssistedFactory get() {
    // Returns a new instance on every call; nothing is cached.
    return newInstance(userStoreProvider, accountFacadeProvider, okHttpClientProvider);
  }

  public static EditProfileViewModel_AssistedFactory_Factory create(
      Provider<UserStore> userStoreProvider, Provider<AccountFacade> accountFacadeProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new EditProfileViewModel_AssistedFactory_Factory(userStoreProvider, accountFacadeProvider, okHttpClientProvider);
  }

  /**
   * Forwards the providers in the order the assisted factory's constructor declares them: user
   * store, account facade, client.
   */
  public static EditProfileViewModel_AssistedFactory newInstance(
      Provider<UserStore> userStoreProvider, Provider<AccountFacade> accountFacadeProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new EditProfileViewModel_AssistedFactory(userStoreProvider, accountFacadeProvider, okHttpClientProvider);
  }
}
