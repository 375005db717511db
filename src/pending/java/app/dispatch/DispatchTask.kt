package app.dispatch

import librarymembers.*
import attributes.AttributeStore
import attributes.EventWriter
import app.epoxy.carousel.NonSnappingCarousel
import com.google.android.material.carousel.CarouselLayoutManager
import host.ComponentHost
import java.util.concurrent.atomic.AtomicMarkableReference
import processing.ActivityProcessor
import tasks.TaskQueue

/**
 * Runnable that performs one of several posted actions, chosen by [taskId], on [target].
 */
class DispatchTask(@JvmField val target: Any, @JvmField val taskId: Int) : Runnable {

	/**
	 * Compares a freshly sanitized value with the current user id under the reference's lock; an
	 * equal value returns early, so no disk write is queued for an unchanged id.
	 */
	private fun publishQuery() {
		val d = (target as ComponentHost).controller.userMetadata
		val v = AttributeStore.sanitize(1024, "")
		synchronized(d.userId as AtomicMarkableReference<*>) {
			val reference = (d.userId as AtomicMarkableReference<*>).reference as String?
			if (v == reference) return
			(d.userId as AtomicMarkableReference<String?>).set(v, true)
		}
		(d.taskQueue as TaskQueue).diskWriter.submit(DispatchTask(d, 19))
	}

	/**
	 * Runs on the disk writer. The mark set by publishQuery means "changed since last write"; it
	 * is read and cleared under the same lock, so each change is written at most once even if
	 * several tasks are queued.
	 */
	private fun serializeUserIdIfMarked() {
		val self = target as ActivityProcessor
		var changed = false
		var pendingValue: String?
		synchronized(self.userId as AtomicMarkableReference<*>) {
			val marked = (self.userId as AtomicMarkableReference<*>).isMarked
			if (marked) {
				pendingValue = (self.userId as AtomicMarkableReference<*>).reference as String?
				(self.userId as AtomicMarkableReference<String?>).set(pendingValue, false)
				changed = true
			} else {
				pendingValue = null
			}
		}
		// The write happens outside the lock so slow disk I/O never blocks callers updating the
		// id.
		if (changed) {
			(self.eventWriter as EventWriter).writeUserId(self.sessionId as String, pendingValue)
		}
	}

	override fun run() {
		when (taskId) {
			2 -> {
				(target as CarouselLayoutManager).C0()
			}
			7 -> {
				val carousel = target as NonSnappingCarousel
				val computeHorizontalScrollRange: Int = carousel.computeHorizontalScrollRange()
				// Layout direction 1 is right-to-left, so the sign flips to scroll toward the
				// start edge in either direction.
				carousel.scrollBy(if (carousel.layoutDirection != 1) -computeHorizontalScrollRange else computeHorizontalScrollRange, 0)
			}
			16 -> {
				this.publishQuery()
			}
			19 -> {
				this.serializeUserIdIfMarked()
			}
		}
	}
}
