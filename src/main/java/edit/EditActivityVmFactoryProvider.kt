package edit

/** A screen that holds the edit-activity view model factory (the timeline editor shares it). */
typealias EditActivityVmFactoryProvider = editactivity.EditActivityVmFactoryOwner
