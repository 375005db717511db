package app.recordui

/** The nearby-friends sheet's view model factory under the name the fragment injector gives it. */
typealias MeltaVioVmFactory = app.meltavio.MeltaVioViewModelFactory
