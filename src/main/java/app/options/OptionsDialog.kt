package app.options

import android.content.Context
import android.widget.ArrayAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** A dialog listing [MenuOption]s in the given order; a tap on an enabled one closes it and runs its action. */
object OptionsDialog {
    fun show(context: Context, vararg options: MenuOption) {
        val adapter = object : ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, options.map { it.title }) {
            override fun areAllItemsEnabled() = options.none { it.disabled }
            override fun isEnabled(position: Int) = !options[position].disabled
        }
        MaterialAlertDialogBuilder(context)
            .setAdapter(adapter) { _, which -> options[which].action() }
            .show()
    }
}
