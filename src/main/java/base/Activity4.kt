package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import insets.navigationBarHeight as windowNavigationBarHeight
import insets.statusBarHeight as windowStatusBarHeight
import javax.inject.Inject

/**
 * Base of the main activity: onCreate has the application's injector fill the @Inject fields
 * before anything else runs, and the activity hands its fragments their injectors.
 */
abstract class Activity4 : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    /** The system bars' heights over this window, which screens keep their controls clear of. */
    val statusBarHeight: Int get() = windowStatusBarHeight
    val navigationBarHeight: Int get() = windowNavigationBarHeight

    override fun androidInjector(): AndroidInjector<Any> = fragmentInjector
}
