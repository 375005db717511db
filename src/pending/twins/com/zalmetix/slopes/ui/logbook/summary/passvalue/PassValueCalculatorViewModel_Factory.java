/*
 * Builds PassValueCalculatorViewModel instances by mixing two kinds of input. The caller passes
 * the initial state and the lazy navigation arguments at creation time. The application, season
 * store, activity and action queries and resort store come from providers held by the factory.
 * Callers use create to get a factory, get to produce a view model, and newInstance when every
 * argument is already at hand.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue;

import android.app.Application;

import androidx.navigation.NavArgsLazy;

import com.zalmetix.slopes.data.ResortStore;
import com.zalmetix.slopes.data.SeasonStore;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;

import dagger.internal.Provider;

public final class PassValueCalculatorViewModel_Factory {
  /**
   * The five providers are stored once and read on each get call, never at construction.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SeasonStore> seasonStoreProvider;

  private final Provider<ActivityQueries> activityQueriesProvider;

  private final Provider<ActionQueries> actionQueriesProvider;

  private final Provider<ResortStore> resortStoreProvider;

  private PassValueCalculatorViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SeasonStore> seasonStoreProvider,
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActionQueries> actionQueriesProvider,
      Provider<ResortStore> resortStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.seasonStoreProvider = seasonStoreProvider;
    this.activityQueriesProvider = activityQueriesProvider;
    this.actionQueriesProvider = actionQueriesProvider;
    this.resortStoreProvider = resortStoreProvider;
  }

  /**
   * For example, calling get twice with different initial states yields two view models, and each
   * call fetches the five dependencies from their providers again.
   */
  public PassValueCalculatorViewModel get(PassValueCalculatorState initialState,
      NavArgsLazy<PassValueCalculatorFragmentArgs> navArgsLazy) {
    return newInstance(initialState, navArgsLazy, applicationProvider.get(), seasonStoreProvider.get(), activityQueriesProvider.get(), actionQueriesProvider.get(), resortStoreProvider.get());
  }

  public static PassValueCalculatorViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<SeasonStore> seasonStoreProvider,
      Provider<ActivityQueries> activityQueriesProvider,
      Provider<ActionQueries> actionQueriesProvider, Provider<ResortStore> resortStoreProvider) {
    // Takes the providers only, because the state and navigation arguments are not known until a
    // view model is requested.
    return new PassValueCalculatorViewModel_Factory(applicationProvider, seasonStoreProvider, activityQueriesProvider, actionQueriesProvider, resortStoreProvider);
  }

  /**
   * Static and provider-free, so a test can build the view model from explicit values without a
   * dependency graph.
   */
  public static PassValueCalculatorViewModel newInstance(PassValueCalculatorState initialState,
      NavArgsLazy<PassValueCalculatorFragmentArgs> navArgsLazy, Application application,
      SeasonStore seasonStore, ActivityQueries activityQueries, ActionQueries actionQueries,
      ResortStore resortStore) {
    return new PassValueCalculatorViewModel(initialState, navArgsLazy, application, seasonStore, activityQueries, actionQueries, resortStore);
  }
}
