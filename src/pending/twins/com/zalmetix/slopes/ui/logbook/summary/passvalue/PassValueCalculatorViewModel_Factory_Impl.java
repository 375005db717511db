/*
 * Adapts PassValueCalculatorViewModel_Factory to the PassValueCalculatorViewModel.Factory
 * interface by forwarding each create call to the delegate's get. The static helpers wrap a single
 * adapter in an InstanceFactory, so every lookup returns that same adapter instance.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue;

import androidx.navigation.NavArgsLazy;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PassValueCalculatorViewModel_Factory_Impl implements PassValueCalculatorViewModel.Factory {
  private final PassValueCalculatorViewModel_Factory delegateFactory;

  PassValueCalculatorViewModel_Factory_Impl(PassValueCalculatorViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PassValueCalculatorViewModel create(PassValueCalculatorState initialState,
      NavArgsLazy<PassValueCalculatorFragmentArgs> navArgsLazy) {
    // Forwards both caller arguments unchanged; the delegate supplies the remaining dependencies
    // from its providers.
    return delegateFactory.get(initialState, navArgsLazy);
  }

  public static Provider<PassValueCalculatorViewModel.Factory> create(
      PassValueCalculatorViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PassValueCalculatorViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same wrapping as create above, but typed as dagger.internal.Provider rather than
   * javax.inject.Provider, for code that expects that type.
   */
  public static dagger.internal.Provider<PassValueCalculatorViewModel.Factory> createFactoryProvider(
      PassValueCalculatorViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PassValueCalculatorViewModel_Factory_Impl(delegateFactory));
  }
}
