/*
 * Lazy provider whose get() maps the kind fixed at construction to a newly built factory object.
 * Each factory is built from the source injector's appComponent and self plus an int argument
 * chosen by the kind. Every call builds a new instance and nothing is cached, so two calls return
 * distinct objects.
 */
package app.inject;

import di.LazyProvider;

// Builds the factory that belongs to the given kind.
public final class IndexedProvider implements LazyProvider {
  public final int kind;
  public final MainInjector source;

  /**
   * The kind never changes after construction, so each provider always yields the same factory
   * class with the same argument.
   */
  public IndexedProvider(MainInjector source, int kind) {
    this.kind = kind;
    this.source = source;
  }


  @Override
  public final Object get() {
    // Kinds 0 to 28 each have their own case. SecondaryFragmentFactory serves kinds 0, 1, 15, 16,
    // 20, 21 and 24, and MainFragmentFactory serves kinds 2 to 6, 8, 10, 14, 17, 23 and 27. Every
    // other kind goes to FragmentInjectorSwitch.
    switch (kind) {
      case 0: {
        // Each case reads appComponent and self from source at the moment get() runs, not when the
        // provider is built.
        final MainInjector impl = source;
        return new SecondaryFragmentFactory(impl.appComponent, impl.self, 4);
      }
      case 1: {
        final MainInjector impl = source;
        return new SecondaryFragmentFactory(impl.appComponent, impl.self, 6);
      }
      case 2: {
        final MainInjector impl = source;
        return new MainFragmentFactory(impl.appComponent, impl.self, 16);
      }
      case 3: {
        final MainInjector impl = source;
        return new MainFragmentFactory(impl.appComponent, impl.self, 4);
      }
      case 4: {
        final MainInjector impl = source;
        return new MainFragmentFactory(impl.appComponent, impl.self, 12);
      }
      case 5: {
        final MainInjector impl = source;
        return new MainFragmentFactory(impl.appComponent, impl.self, 3);
      }
      case 6: {
        final MainInjector impl = source;
        return new MainFragmentFactory(impl.appComponent, impl.self, 1);
      }
      // FragmentInjectorSwitch is built for kinds 7, 9, 11, 12, 13, 18, 19, 22, 25, 26 and 28, and
      // for the default.
      case 7: {
        final MainInjector impl = source;
        return new FragmentInjectorSwitch(impl.appComponent, impl.self, 19);
      }
      case 8: {
        final MainInjector impl = source;
        return new MainFragmentFactory(impl.appComponent, impl.self, 14);
      }
      case 9: {
        final MainInjector impl = source;
        return new FragmentInjectorSwitch(impl.appComponent, impl.self, 8);
      }
      case 10: {
        final MainInjector impl = source;
        return new MainFragmentFactory(impl.appComponent, impl.self, 0);
      }
      case 11: {
        final MainInjector impl = source;
        return new FragmentInjectorSwitch(impl.appComponent, impl.self, 9);
      }
      case 12: {
        final MainInjector impl = source;
        return new FragmentInjectorSwitch(impl.appComponent, impl.self, 7);
      }
      case 13: {
        final MainInjector impl = source;
        return new FragmentInjectorSwitch(impl.appComponent, impl.self, 22);
      }
      case 14: {
        final MainInjector impl = source;
        return new MainFragmentFactory(impl.appComponent, impl.self, 21);
      }
      // The third argument means something only together with the class: kinds 14, 15 and 28 all
      // pass 21, but to three different factory classes.
      case 15: {
        final MainInjector impl = source;
        return new SecondaryFragmentFactory(impl.appComponent, impl.self, 21);
      }
      case 16: {
        final MainInjector impl = source;
        return new SecondaryFragmentFactory(impl.appComponent, impl.self, 7);
      }
      case 17: {
        final MainInjector impl = source;
        return new MainFragmentFactory(impl.appComponent, impl.self, 28);
      }
      case 18: {
        final MainInjector impl = source;
        return new FragmentInjectorSwitch(impl.appComponent, impl.self, 13);
      }
      case 19: {
        final MainInjector impl = source;
        return new FragmentInjectorSwitch(impl.appComponent, impl.self, 18);
      }
      case 20: {
        final MainInjector impl = source;
        return new SecondaryFragmentFactory(impl.appComponent, impl.self, 5);
      }
      case 21: {
        final MainInjector impl = source;
        return new SecondaryFragmentFactory(impl.appComponent, impl.self, 1);
      }
      case 22: {
        final MainInjector impl = source;
        return new FragmentInjectorSwitch(impl.appComponent, impl.self, 2);
      }
      case 23: {
        final MainInjector impl = source;
        return new MainFragmentFactory(impl.appComponent, impl.self, 15);
      }
      case 24: {
        final MainInjector impl = source;
        return new SecondaryFragmentFactory(impl.appComponent, impl.self, 29);
      }
      case 25: {
        final MainInjector impl = source;
        return new FragmentInjectorSwitch(impl.appComponent, impl.self, 1);
      }
      case 26: {
        final MainInjector impl = source;
        return new FragmentInjectorSwitch(impl.appComponent, impl.self, 14);
      }
      case 27: {
        final MainInjector impl = source;
        return new MainFragmentFactory(impl.appComponent, impl.self, 6);
      }
      case 28: {
        final MainInjector impl = source;
        return new FragmentInjectorSwitch(impl.appComponent, impl.self, 21);
      }
      // Any kind outside 0 to 28, negatives included, lands here and gets FragmentInjectorSwitch
      // with 26.
      default: {
        final MainInjector impl = source;
        return new FragmentInjectorSwitch(impl.appComponent, impl.self, 26);
      }
    }
  }
}
