package app.library.edit

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.db.StringPair
import app.util3.AppHelpers
import com.zalmetix.slopes.R

/**
 * The feature edit sheet's collection picker: the stored collections with the feature's own ticked;
 * each tick goes to [onChanged] with the new set, and "New collection" asks a name for
 * [onCreateCollection].
 */
internal fun AppHelpers.showCollectionPicker(
    context: Fragment,
    existing: List<StringPair>,
    selectedIds: Set<String>,
    onChanged: (Set<String>) -> Unit,
    onCreateCollection: (String) -> Unit,
) {
    val ctx = context.requireContext()
    val selected = selectedIds.toMutableSet()
    AlertDialog.Builder(ctx)
        .setTitle(R.string.collections)
        .setMultiChoiceItems(existing.map { it.name }.toTypedArray(), existing.map { it.id in selected }.toBooleanArray()) { _, which, checked ->
            if (checked) selected.add(existing[which].id) else selected.remove(existing[which].id)
            onChanged(selected.toSet())
        }
        .setNeutralButton(R.string.new_collection) { _, _ ->
            val input = EditText(ctx)
            AlertDialog.Builder(ctx)
                .setTitle(R.string.new_collection)
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ -> input.text.toString().trim().takeIf { it.isNotEmpty() }?.let(onCreateCollection) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
