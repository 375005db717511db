package whatsnew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.location.ActionHandler
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentWhatsNewDialogBinding

/**
 * The release notes dialog: the notes in its "args_whats_news" argument (a list of
 * app.release.WhatsNew), listed under a header with the review/details footer; its list is built
 * by ActionHandler kind 22. The dismiss button closes it.
 */
class WhatsNewDialog : DialogFragment() {
    private var binding: FragmentWhatsNewDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentWhatsNewDialogBinding.bind(inflater.inflate(R.layout.fragment_whats_new_dialog, container, false))
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.recyclerView.withModels { ActionHandler(22, this@WhatsNewDialog).invoke(this) }
        b.dismissButton.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
