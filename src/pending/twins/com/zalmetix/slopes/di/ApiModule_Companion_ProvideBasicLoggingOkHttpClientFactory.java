/*
 * Supplies an OkHttpClient to dependency injection. Each get call takes SlopesSettings from its
 * provider and passes it to ApiModule.Companion.provideBasicLoggingOkHttpClient.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.SlopesSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_Companion_ProvideBasicLoggingOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<SlopesSettings> slopesSettingsProvider;

  public ApiModule_Companion_ProvideBasicLoggingOkHttpClientFactory(
      Provider<SlopesSettings> slopesSettingsProvider) {
    this.slopesSettingsProvider = slopesSettingsProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached in this class. Every call fetches the settings again and calls the module
    // method again.
    return provideBasicLoggingOkHttpClient(slopesSettingsProvider.get());
  }

  public static ApiModule_Companion_ProvideBasicLoggingOkHttpClientFactory create(
      Provider<SlopesSettings> slopesSettingsProvider) {
    return new ApiModule_Companion_ProvideBasicLoggingOkHttpClientFactory(slopesSettingsProvider);
  }

  public static OkHttpClient provideBasicLoggingOkHttpClient(SlopesSettings slopesSettings) {
    // Throws a NullPointerException if the module method returns null, so a null client never
    // reaches a caller.
    return Preconditions.checkNotNullFromProvides(ApiModule.Companion.provideBasicLoggingOkHttpClient(slopesSettings));
  }
}
