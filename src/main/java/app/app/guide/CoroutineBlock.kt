package app.guide

import librarymembers.*
import kotlin.coroutines.Continuation
import app.profile.ResortSearchPresenter
import app.ui.base.BaseFragment
import app.resort.model.MapFeature

/** Suspend blocks for guides, sync workers, SOS polling, offline downloads and flow sharing; [kind] picks the block. */
class CoroutineBlock(
    private val kind: Int,
    private val frame0: Any? = null,
    private val frame1: Any? = null,
    private val frame2: Any? = null,
    private val frame3: Any? = null,
) : suspend (Any?) -> Any? {

    // The callers' forms: the captured values, the continuation slot of a suspend lambda (not
    // kept) and the kind. Captures fill the frames from the last one backwards, the way the
    // kinds read them (one capture is frame3, two are frame2 and frame3, ...).
    constructor(a: Any?, continuation: Continuation<*>?, kind: Int) : this(kind, null, null, null, a)

    constructor(a: Any?, b: Any?, continuation: Continuation<*>?, kind: Int) : this(kind, null, null, a, b)

    constructor(a: Any?, b: Any?, c: Any?, continuation: Continuation<*>?, kind: Int) : this(kind, null, a, b, c)

    constructor(a: Any?, b: Any?, c: Any?, d: Any?, continuation: Continuation<*>?, kind: Int) : this(kind, a, b, c, d)

    // The pass reactivation (the last branch) reads the activations from frame1 and the
    // activator from frame3.
    constructor(activations: Any?, activator: Any?, continuation: Continuation<*>?) : this(29, null, activations, null, activator)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?): Any? = when (kind) {
        16 -> showResortFix(frame0 as ResortSearchPresenter, frame1 as String?, frame2 as MapFeature?, frame3 as BaseFragment)
        else -> throw IllegalArgumentException("CoroutineBlock kind $kind is not in the build")
    }

    private suspend fun showResortFix(
        presenter: ResortSearchPresenter,
        title: String?,
        feature: MapFeature?,
        fragment: BaseFragment,
    ): Any? {
        // The record and library sheets set the search sheet's header through this (with no
        // feature; the header names the title given).
        presenter.host?.getBottomSheet()?.titleTextView?.text = title
        return Unit
    }
}
