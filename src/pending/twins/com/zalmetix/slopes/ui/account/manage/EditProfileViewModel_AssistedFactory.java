/*
 * Builds an EditProfileViewModel from an initial state and a crop output file passed by the
 * caller, together with a user store, an account facade and an OkHttp client drawn from providers.
 * The providers are resolved only inside create, once per call.
 */
package com.zalmetix.slopes.ui.account.manage;

import com.zalmetix.slopes.data.AccountFacade;
import com.zalmetix.slopes.data.UserStore;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class EditProfileViewModel_AssistedFactory implements EditProfileViewModel.Factory {
  private final Provider<UserStore> userStore;

  private final Provider<AccountFacade> accountFacade;

  private final Provider<OkHttpClient> okHttpClient;

  @Inject
  public EditProfileViewModel_AssistedFactory(Provider<UserStore> userStore,
      Provider<AccountFacade> accountFacade, Provider<OkHttpClient> okHttpClient) {
    this.userStore = userStore;
    this.accountFacade = accountFacade;
    this.okHttpClient = okHttpClient;
  }

  @Override
  public EditProfileViewModel create(EditProfileState initialState, File cropOutputFile) {
    // The two caller-supplied values come first, in the order the interface method receives them,
    // followed by the three provider results.
    return new EditProfileViewModel(initialState, cropOutputFile, userStore.get(), accountFacade.get(), okHttpClient.get());
  }
}
