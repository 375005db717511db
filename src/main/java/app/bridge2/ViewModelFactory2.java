/*
 * Declares one factory method that turns a fragment, a property, two classes, an initializer, a
 * flag and a provider into a non-null Lazy view-model.
 */
package app.bridge2;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;

public interface ViewModelFactory2 {
    @org.jetbrains.annotations.NotNull
    kotlin.Lazy createViewModel(
        Fragment fragment,
        kotlin.reflect.KProperty property,
        kotlin.reflect.KClass kClass,
        Function0 initializer,
        kotlin.reflect.KClass kClass2,
        boolean existing,
        Fb.j_2 provider
    );
}
