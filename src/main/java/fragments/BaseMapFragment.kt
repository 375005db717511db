package fragments

/**
 * The record screen's base under the name RecordFragment imports: the tree's record-screen base is
 * app.ui.base.RecordFragmentBase (its sheet wiring, search presenter and library controller; its
 * onViewCreated casts to RecordFragment). The binding type parameter is the screen's layout binding.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias BaseMapFragment<B> = app.ui.base.RecordFragmentBase
