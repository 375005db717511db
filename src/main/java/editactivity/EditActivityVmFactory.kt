package editactivity

/** The edit-activity screen's view model factory under the name the screen injects. */
typealias EditActivityVmFactory = edit.EditActivityViewModelFactory

/** A screen that holds the edit-activity view model factory. */
interface EditActivityVmFactoryOwner {
    val editActivityVmFactory: EditActivityVmFactory
}
