/*
 * Packs several unrelated zero-argument actions into one Lambda: invoke switches on taskId and
 * casts target and argument to whatever that branch expects, so a mismatched pair fails with
 * ClassCastException only when invoked. Branches without their own return fall through to Unit.
 * The secondary constructor fixes taskId 5, taking the fragment as target and the factory as
 * argument.
 */
package app.prefs

import librarymembers.*
import android.animation.ValueAnimator
import android.content.Context
import androidx.fragment.app.B_2
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.gms.internal.measurement.M1_2
import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.plugin.animation.animator.CameraAnimator
import com.mapbox.maps.threading.AnimationThreadController
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument lambda whose body is selected by [taskId].
 */
class ActionLambda(
    val taskId: Int,
    val target: Any?,
    val argument: Any?,
) : Lambda<Any?>(0), () -> Any? {

    constructor(fragment: B_2, factory: Function2<*, *, *>) : this(5, fragment, factory)

    override fun invoke(): Any? {
        when (taskId) {

            // Opens the preferences file named by argument in private mode and returns it.
            0 -> {
                val context = target as Context
                val prefName = argument as String
                return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            }

            1 -> {
                val plugin = argument as B9.m_2
                val animators = target as Array<ValueAnimator>
                for (animator in animators) {
                    // Every element is checked before any animator is posted, so nothing has
                    // been posted when this returns.
                    if (animator !is CameraAnimator<*>) {
                        MapboxLogger.logW(
                            "Mbgl-CameraManager",
                            "All animators must be CameraAnimator's to be registered!"
                        )
                        return Unit
                    }
                }
                // This loop runs only when every element is a CameraAnimator; each one gets its
                // own B9.i_2 posted to the animator thread, and then all of them are appended to
                // plugin.t in array order.
                for (animator in animators) {
                    val wrapper: CameraAnimator<*> = animator as CameraAnimator<*>
                    AnimationThreadController.postOnAnimatorThread(
                        B9.i_2(
                            wrapper,
                            plugin
                        )
                    )
                }
                plugin.t.addAll(animators.map { it as CameraAnimator<*> })
            }

            2 -> {
                val context = target as Context
                val holder = argument as C0.a_2
                // Passes the context and holder.t straight to F1_2.A and returns its result.
                return F1_2.A(context, holder.t)
            }

            3 -> {
                val animator = target as CameraAnimator<*>
                val values = argument as Array<Any?>
                // The argument array is spread as varargs after the animator.
                CameraAnimator.i(animator, *values)
            }

            4 -> {
                val factory = target as (Any?) -> Any?
                val viewModel = factory(M2.d0_2()) as M2.O_2
                val owner = argument as B_2
                viewModel.j(
                    viewModel.f(),
                    owner,
                    M2.e0_2.c,
                    M2.j_2(owner, null, 0)
                )
                return viewModel
            }

            5 -> {
                val owner = target as B_2
                // Unlike branch 4, the factory also receives what M1_2.B(owner).b.e returns for
                // this fixed integer, and M2.j_2 gets 1 instead of 0.
                val entry = M1_2.B(owner).b.e(2131362342)
                val factory = argument as (Any?, Any?) -> Any?
                val viewModel = factory(M2.d0_2(), entry) as M2.O_2
                viewModel.j(
                    viewModel.f(),
                    owner,
                    M2.e0_2.c,
                    M2.j_2(owner, null, 1)
                )
                return viewModel
            }

            6 -> {
                val locationComponent = target as DeviceLocationProvider
                // Returns the provider's result for removing the S9.i_2 observer.
                return locationComponent.removeLocationObserver(argument as S9.i_2)
            }

            7 -> {
                val targetDriver = target as n8.c_2
                val driver = targetDriver.t as S9.j_2
                val observer = argument as S9.h_2
                val callbacks = driver.v
                // The driver is unregistered only when this removal empties driver.v; if the
                // observer was absent or others remain, it stays registered. When driver.x is
                // null, it is unregistered from driver.y and driver.z instead.
                val removed = callbacks.remove(observer)
                if (removed) {
                    if (callbacks.isEmpty()) {
                        val sensorManager = driver.u
                        val sensor = driver.x
                        if (sensor != null) {
                            sensorManager.unregisterListener(driver, sensor)
                        } else {
                            sensorManager.unregisterListener(driver, driver.y)
                            sensorManager.unregisterListener(driver, driver.z)
                        }
                    }
                }
            }

            8 -> {
                val animator = target as ValueAnimator
                val newValue = animator.animatedValue
                val host = argument as T9.d_2
                // host.c gets the value and fraction before the optional listener host.t sees the
                // same value.
                host.c(newValue, animator.animatedFraction)
                val listener = host.t
                if (listener != null) {
                    listener(newValue)
                }
            }

            9 -> {
                val animator = target as T9.d_2
                val values = argument as Array<Any?>
                // The values are replaced before start, so the run uses the new array.
                animator.setObjectValues(*values)
                animator.start()
            }

            else -> {
                val obj = target as MapboxStyleManager
                // Any other taskId, including negative ones, reads the "source" property of the
                // style layer named by argument and converts it through nc.b_2.h toward String.
                return transformValue(obj.getStyleLayerProperty(argument as String, "source"))
            }
        }
        return Unit
    }

    private fun transformValue(value: Any?): String? {
        return nc.b_2.h(value, String::class.java) as String?
    }
}
