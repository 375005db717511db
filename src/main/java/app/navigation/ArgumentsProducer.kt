package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalmetix.slopes.ui.logbook.summary.overall.FragmentArgsProvider

/**
 * navArgs' arguments producer under the name (and lambda id) the pass-value screen builds it by:
 * the fragment's arguments, an IllegalStateException when it has none.
 */
class ArgumentsProducer(val id: Int, fragment: Fragment) : () -> Bundle by FragmentArgsProvider(fragment)
