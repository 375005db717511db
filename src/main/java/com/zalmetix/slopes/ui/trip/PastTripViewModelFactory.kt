package com.zalmetix.slopes.ui.trip

/** The past trip screen's injected view model factory: the view model's assisted factory. */
typealias PastTripViewModelFactory = PastTripViewModel.Factory
