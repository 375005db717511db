package app.highlights

import io.reactivex.functions.Consumer

/** Hands a rendered highlight image with its [screen] to [callback] (the share or save action). */
class ScreenCallback(val kind: Int, val callback: (Any?, Any?) -> Any?, val screen: ShareItem) : Consumer<Any?> {
    override fun accept(image: Any?) {
        callback(image, screen)
    }
}
