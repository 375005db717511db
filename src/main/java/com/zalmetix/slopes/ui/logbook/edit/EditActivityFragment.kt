/*
 * Screen for editing a logged activity's photo, notes, sport type, friends, conditions, locations,
 * timeline and split time. onViewCreated wires the toolbar and each field to click listeners and
 * dialogs. Picked values come back through the listener interfaces this fragment implements and go
 * to a view model shared across the edit graph. invalidate then redraws every field from one state
 * snapshot and leaves the screen once saving succeeds.
 */
package com.zalmetix.slopes.ui.logbook.edit

import app.callbacks.TextChangeWatcher as Z0_2
import activitytype.OnActivityTypeSelectedListener
import android.icu.text.ListFormatter
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.T
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseFragment
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.navigation.navGraphViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentEditActivityBinding
import com.zalmetix.slopes.vo.ActivityType
import com.zalmetix.slopes.vo.OnlineFriend
import dialogs.ShowDialogClickListener
import app.edit.EditActivityClickListener
import app.logbook.timeline.EditActivityFragmentArgs
import editactivity.EditActivityFunction
import app.edit.EditActivityViewModel
import editactivity.EditActivityVmFactory
import editactivity.EditActivityVmFactoryOwner
import app.edit.OnFriendsSelectedListener
import app.edit.SelectConditionsDialog
import app.edit.SelectNearbyResortDialog
import java.io.File
import java.time.ZoneId
import java.util.Locale
import javax.inject.Inject
import app.stats2.LocaleHelper
import app.stats2.ResortNames.getNameFor
import app.sports.titleRes
import listeners.ToolbarMenuClickListener
import util.SlopesTimeFormatter

class EditActivityFragment :
    BaseFragment(R.layout.fragment_edit_activity),
    EditActivityVmFactoryOwner,
    OnActivityTypeSelectedListener,
    OnFriendsSelectedListener {

    val args: EditActivityFragmentArgs by navArgs()

    /**
     * Scoped to the edit_activity_graph navigation graph, so the dialogs opened from this screen
     * inside that graph share this view model and its state.
     */
    val viewModel: EditActivityViewModel by navGraphViewModel(R.id.edit_activity_graph)

    @Inject override lateinit var editActivityVmFactory: EditActivityVmFactory
    @Inject lateinit var slopesTimeFormatter: SlopesTimeFormatter
    @Inject lateinit var languageManager: LocaleHelper
    @Inject lateinit var activityReprocessor: app.activity.processing.ActivityReprocessor

    /**
     * invalidate runs on every state change, so this keeps the notes watcher from being added more
     * than once.
     */
    private var textWatcherAdded = false
    /**
     * Set after the timeline prompt first runs, so later invalidate passes don't run it again
     * while this fragment instance lives.
     */
    private var promptShown = false

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED.
     */
    val photoPickerLauncher =
        registerForActivityResult(T<android.net.Uri?>(1)) { uri ->
            uri.let { viewModel.onPhotoPicked(it) }
        }

    /**
     * Kept so invalidate can enable or disable saving; it stays null until onViewCreated inflates
     * the menu.
     */
    private var saveMenuItem: MenuItem? = null

    /**
     * Returns without loading anything when the fragment has no context or no binding, so a late
     * call after detach does nothing.
     */
    private fun loadImage(file: File) {
        val context = context ?: return
        val binding = binding as FragmentEditActivityBinding? ?: return
        Glide.with(context)
            .load(file)
            .centerCrop()
            .into(binding.photoImage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Menu
        (binding as FragmentEditActivityBinding?)?.toolbar?.let { topAppBar ->
            topAppBar.inflateMenu(R.menu.fragment_create_manual)
            saveMenuItem = topAppBar.menu.findItem(R.id.action_save)
            topAppBar.setOnMenuItemClickListener(ToolbarMenuClickListener(8, this, topAppBar))
        }

        (binding as FragmentEditActivityBinding?)?.apply {
            // Each EditActivityClickListener gets this fragment and an index for its view: photo
            // 0, activity type 1, friends 2, timeline 3, delete 4, cancel 5.
            photoContainer.setOnClickListener(EditActivityClickListener(this@EditActivityFragment, 0))
            activityTypeText.setOnClickListener(EditActivityClickListener(this@EditActivityFragment, 1))
            friendsText.setOnClickListener(EditActivityClickListener(this@EditActivityFragment, 2))
            // Locations and conditions open their dialog classes directly, and those dialogs share
            // the graph-scoped view model.
            locationsText.setOnClickListener(
                ShowDialogClickListener(10, SelectNearbyResortDialog::class.java, this@EditActivityFragment)
            )
            conditionsText.setOnClickListener(
                ShowDialogClickListener(10, SelectConditionsDialog::class.java, this@EditActivityFragment)
            )
            timelineButton.setOnClickListener(EditActivityClickListener(this@EditActivityFragment, 3))
            deleteButton.setOnClickListener(EditActivityClickListener(this@EditActivityFragment, 4))
            cancelButton.setOnClickListener(EditActivityClickListener(this@EditActivityFragment, 5))
        }
    }

    /**
     * The activityId argument is not used; only the picked friend ids are passed on.
     */
    override fun onFriendsChanged(activityId: String, friends: ArrayList<String>) {
        viewModel.onFriendsChanged(friends)
    }

    /**
     * The picked type is split into its sport and equipment parts for the view model.
     */
    override fun onActivityTypeSelected(type: ActivityType) {
        viewModel.onActivityTypeSelected(type.sportType, type.equipmentType)
    }

    /**
     * Sections whose Async isn't Success are left untouched, so text from an earlier pass stays on
     * screen while that part reloads.
     */
    override fun invalidate() {
        val binding = binding as FragmentEditActivityBinding? ?: return
        withState(viewModel) { state ->
            val saved = state.saved
            val timelineData = state.timelineData()
            val photo = state.newPhoto

            // A newly picked photo takes priority. A failed pick shows the placeholder and a
            // snackbar. Otherwise the original photo is used.
            if (photo is Success) {
                binding.photoImage.visibility = View.VISIBLE
                binding.photoPlaceholder.visibility = View.INVISIBLE
                loadImage(photo())
            } else if (photo is Fail) {
                binding.photoImage.visibility = View.INVISIBLE
                binding.photoPlaceholder.visibility = View.VISIBLE
                showErrorToast(R.string.edit_activity_photo_failed, Snackbar.LENGTH_LONG)
            } else {
                val photoFile = state.originalPhoto
                // For example, if the state still names the original file but it no longer exists
                // on disk, the placeholder shows.
                if (!state.removeOriginalPhoto && photoFile != null && photoFile.exists()) {
                    binding.photoImage.visibility = View.VISIBLE
                    binding.photoPlaceholder.visibility = View.INVISIBLE
                    loadImage(photoFile)
                } else {
                    binding.photoImage.visibility = View.INVISIBLE
                    binding.photoPlaceholder.visibility = View.VISIBLE
                }
            }

            val editState = state.edit
            if (editState is Success) {
                val edit = editState()
                binding.toolbar.title = edit.title
                val currentNotes = binding.notesInput
                // Skipped while the field has focus, so the state's copy doesn't overwrite what
                // the user is typing.
                if (!currentNotes.hasFocus()) {
                    currentNotes.setText(edit.notes)
                }
                if (!textWatcherAdded) {
                    (this.binding as FragmentEditActivityBinding?)?.notesInput?.addTextChangedListener(Z0_2(1, this))
                    textWatcherAdded = true
                }
                // The edit's sport type is mapped to app.records.SportType by constant name;
                // valueOf throws IllegalArgumentException if no constant has that name.
                binding.activityTypeText.text = getString(app.records.SportType.valueOf(edit.sportType.name).titleRes)
            }

            val friendsState = state.friends
            if (friendsState is Success) {
                val friends = friendsState()
                val selectedFriends = friends.count { it.selected }

                // Zero selected shows the no-friends text. Otherwise the plural is used, e.g. 3
                // selected gives quantity 3 formatted with 3.
                binding.friendsText.text = if (selectedFriends == 0) {
                    resources.getString(R.string.edit_activity_no_friends)
                } else {
                    resources.getQuantityString(
                        R.plurals.number_of_friends_format,
                        selectedFriends,
                        selectedFriends
                    )
                }
            }

            val conditionsState = state.conditions
            if (conditionsState is Success) {
                val conditions = conditionsState()
                val selectedConditions = conditions.filter { it.selected }
                // Each selected condition's label comes from EditActivityFunction(this, 1), and
                // the labels are joined with " / ". With none selected the text is set to null,
                // which empties it.
                val label = if (selectedConditions.isNotEmpty()) {
                    selectedConditions.joinToString(" / ", transform = EditActivityFunction(this, 1))
                } else {
                    null
                }
                binding.conditionsText.text = label
            }

            val locationState = state.locations
            if (locationState is Success) {
                val locations = locationState()
                val selectedLocations = locations.filter { it.selected }
                    .map { getNameFor(it.location, languageManager) }

                // ListFormatter's Type and Width overload needs API 33 (TIRAMISU); older devices
                // use the locale's default list pattern.
                val formatter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ListFormatter.getInstance(
                        Locale.getDefault(),
                        ListFormatter.Type.AND,
                        ListFormatter.Width.NARROW
                    )
                } else {
                    ListFormatter.getInstance(Locale.getDefault())
                }

                binding.locationsText.text =
                    if (selectedLocations.isEmpty()) null else formatter.format(selectedLocations)
            }

            // The timeline button enables once locations finish loading, on success or on failure,
            // and stays disabled while they are uninitialized or loading.
            val enabled = when (state.locationsState) {
                is Success, is Fail -> true
                else -> false
            }
            binding.timelineButton.isEnabled = enabled

            // When the args ask to start with the timeline, EditActivityFunction(this, 0) runs
            // once against the current state, and only after the button is enabled.
            if (args.startWithTimeline && !promptShown && enabled) {
                promptShown = true
                withState(viewModel, EditActivityFunction(this, 0))
            }

            // timelineData is null until the timeline loads, so not loaded and empty both show the
            // muted no-timeline text. For example, 4 items show the plural for 4 in the highlight
            // color.
            if (!timelineData.isNullOrEmpty()) {
                val count = timelineData.size

                binding.timelineText.text =
                    binding.timelineText.resources.getQuantityString(R.plurals.edit_activity_timeline_items, count, count)
                binding.timelineText.setTextColor(binding.timelineText.resources.getColor(R.color.feature_sign_text, null))

            } else {
                binding.timelineText.text = getString(R.string.edit_activity_no_timeline)
                binding.timelineText.setTextColor(binding.timelineText.resources.getColor(R.color.text_muted, null))
            }

            // The picked split time (the state's Instant the time picker sets), formatted in the
            // device's default time zone.
            val startTime = state.splitTime
            if (startTime != null) {
                binding.startTimeText.text = getString(
                    R.string.edit_activity_split_time, slopesTimeFormatter.formatTime(
                        startTime.atZone(ZoneId.systemDefault()),
                        false
                    )
                )
                binding.startTimeText.setTextColor(binding.startTimeText.resources.getColor(R.color.feature_sign_text, null))
            } else {
                binding.startTimeText.text = getString(R.string.edit_activity_no_split_time)
                binding.startTimeText.setTextColor(binding.startTimeText.resources.getColor(R.color.text_muted, null))
            }

            // Saving is allowed only before a save starts or after one fails. It stays disabled
            // while loading and after success, so a second save can't be started.
            saveMenuItem?.isEnabled = saved is Uninitialized || saved is Fail

            // Success leaves the screen, and Loading shows the progress. Fail hides the progress
            // again and shows a snackbar. Uninitialized changes nothing.
            when (saved) {
                is Success -> androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp()
                is Loading -> { (this.binding as FragmentEditActivityBinding?)?.savingProgress?.visibility = View.VISIBLE }
                is Fail -> {
                    showErrorToast(R.string.edit_activity_save_failed, Snackbar.LENGTH_SHORT)
                    (this.binding as FragmentEditActivityBinding?)?.savingProgress?.visibility = View.INVISIBLE
                }
                is Uninitialized -> {}
            }
        }
    }

    /**
     * Binds the layout view the base fragment already inflated; the rest of the class casts the
     * base binding to this type.
     */
    override fun createBinding(view: View) = FragmentEditActivityBinding.bind(view)

    /** A failure message, shown as the base screen's snackbar ([length] in its terms). */
    private fun showErrorToast(message: Int, length: Int) = showSnackbarResource(message, length)

    /** The toolbar names the edited day by its start date. */
    private val app.edit.EditActivity.title: String
        get() = EditActivityViewModel.dateFormatter.format(start.atZone(ZoneId.systemDefault()))

    /**
     * The app bar is this screen's top inset view, and it is null while no binding exists.
     */
    override val topInsetView: View? get() = (binding as FragmentEditActivityBinding?)?.appBar

    companion object {
        /** The screen's delegated properties (its args and view model), as the Java listeners name them. */
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<*>> =
            arrayOf(EditActivityFragment::args, EditActivityFragment::viewModel)
    }
}
