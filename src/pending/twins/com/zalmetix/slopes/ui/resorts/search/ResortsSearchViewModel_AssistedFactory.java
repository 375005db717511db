/*
 * Builds a ResortsSearchViewModel from an initial state supplied by the caller, plus a ResortStore
 * pulled from the provider on every create call rather than captured once.
 */
package com.zalmetix.slopes.ui.resorts.search;

import com.zalmetix.slopes.data.ResortStore;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ResortsSearchViewModel_AssistedFactory implements ResortsSearchViewModel.Factory {
  private final Provider<ResortStore> resortsStore;

  @Inject
  public ResortsSearchViewModel_AssistedFactory(Provider<ResortStore> resortsStore) {
    this.resortsStore = resortsStore;
  }

  @Override
  public ResortsSearchViewModel create(ResortsSearchState state) {
    return new ResortsSearchViewModel(state, resortsStore.get());
  }
}
