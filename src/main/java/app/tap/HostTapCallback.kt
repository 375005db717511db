package app.tap

import app.map3.MapHostPresenter

/** A tap on the map that hit nothing: the tap menu and the dropped pin close. */
class HostTapCallback(val kind: Int, val presenter: MapHostPresenter) : () -> Unit {
    override fun invoke() {
        presenter.tapMenu.dismiss()
        presenter.droppedPinController.dismiss()
    }
}
