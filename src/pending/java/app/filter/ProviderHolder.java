package app.filter;

import app.inject.DependencyProvider;

/**
 * Wraps one DependencyProvider, and the worker factory calls get on it each time it creates a
 * worker.
 */
public final class ProviderHolder {
   public final DependencyProvider provider;

   public ProviderHolder(DependencyProvider provider) {
      this.provider = provider;
   }
}
