package app.bridge2;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;

public interface ViewModelFactory2 {
    /**
     * Annotated non-null, so an implementation must return a value for every fragment and property
     * it is given.
     */
    @org.jetbrains.annotations.NotNull
    rb.h_2 createViewModel(
        Fragment fragment,
        kotlin.reflect.KProperty property,
        Mb.d_2 kClass,
        Function0 initializer,
        Mb.d_2 kClass2,
        boolean existing,
        Fb.j_2 provider
    );
}
