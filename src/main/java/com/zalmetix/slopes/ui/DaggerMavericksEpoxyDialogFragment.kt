package com.zalmetix.slopes.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.EpoxySheetFragment
import androidx.viewbinding.ViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

/**
 * A sheet listing Epoxy models built from a Mavericks view model, injected as the app's other
 * sheets are (the pass value calculator's filter dialogs): its binding comes from
 * [inflateFromBinding], its controller from [epoxyController].
 */
abstract class DaggerMavericksEpoxyDialogFragment<T : ViewBinding> : EpoxySheetFragment<T>() {
    abstract fun inflateFromBinding(inflater: LayoutInflater, container: ViewGroup?): T

    abstract fun epoxyController(): MavericksEpoxyController

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T = inflateFromBinding(inflater, container)

    override fun createController(): MavericksEpoxyController = epoxyController()
}
