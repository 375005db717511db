/*
 * Builds PhotoSettingsViewModel instances that mix a caller-supplied initial state with an
 * injected SlopesSettings. get pairs the given state with a value drawn from the stored provider,
 * and newInstance performs the construction itself.
 */
package com.zalmetix.slopes.ui.photos;

import com.zalmetix.slopes.SlopesSettings;

import dagger.internal.Provider;

public final class PhotoSettingsViewModel_Factory {
  private final Provider<SlopesSettings> slopesSettingsProvider;

  private PhotoSettingsViewModel_Factory(Provider<SlopesSettings> slopesSettingsProvider) {
    this.slopesSettingsProvider = slopesSettingsProvider;
  }

  /**
   * Calls the provider anew on each call, so the settings object matches whatever the provider
   * yields at that moment.
   */
  public PhotoSettingsViewModel get(PhotoSettingsState initialState) {
    return newInstance(initialState, slopesSettingsProvider.get());
  }

  public static PhotoSettingsViewModel_Factory create(
      Provider<SlopesSettings> slopesSettingsProvider) {
    return new PhotoSettingsViewModel_Factory(slopesSettingsProvider);
  }

  /**
   * Static so generated graph code can construct the view model without a factory instance.
   */
  public static PhotoSettingsViewModel newInstance(PhotoSettingsState initialState,
      SlopesSettings slopesSettings) {
    return new PhotoSettingsViewModel(initialState, slopesSettings);
  }
}
