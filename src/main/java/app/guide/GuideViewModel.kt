package app.guide

// The guide screen's view model under the name its callbacks use (DispatchObserver kind 0 is
// built by GuideHomeViewModel with itself as the receiver and casts it to this name).
typealias GuideViewModel = GuideHomeViewModel
