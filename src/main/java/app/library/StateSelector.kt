/*
 * Acts as one function object whose kind picks a small lambda. Some lambdas read a sort key or id
 * from a row. Others return a copy of a screen state with flags changed, and a few act on their
 * argument and return Unit. The argument is cast to the type the kind expects, so a mismatched
 * argument throws ClassCastException.
 */
package app.library

import librarymembers.*
import nl.adaptivity.xmlutil.serialization.DefaultXmlSerializationPolicy
import nl.adaptivity.xmlutil.serialization.XmlConfig
import Rd.i_2
import Ze.d_2
import app.activity.LoginChange
import app.activity2.RecordingCellModel
import app.db.SelectAllNamed
import app.library.edit.FeatureEditState
import app.library2.CollectionContentsState
import app.library2.ContentsItem
import app.garvatec.GarvaTecState
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.LinkedHashSet
import org.redundent.kotlin.xml.Node

/**
 * Property selectors and state reducers for the library, collection contents, route crop,
 * feature edit and logbook screens; [kind] picks which one runs.
 */
class StateSelector(
    val kind: Int,
) : (Any) -> Any? {
    override fun invoke(arg: Any): Any? =
        when (kind) {
            0 -> (arg as LibraryListRow).name
            1 -> (arg as LibraryListRow).createdAt
            2 -> (arg as LibraryListRow).touchedAt
            // Select-all toggle by count: with 3 rows and 3 selected the selection becomes empty,
            // while with 1 of 3 selected it becomes all three row ids, kept in row order by the
            // LinkedHashSet.
            3 -> (arg as LibraryListState).copy(selection = if (arg.selection.size == arg.rows.size) emptySet() else arg.rows.mapTo(LinkedHashSet()) { x -> x.id })
            // Kinds 4 to 7 give the same result: selection mode off and an empty selection.
            4 -> (arg as LibraryListState).copy(selecting = false, selection = emptySet())
            5 -> (arg as LibraryListState).copy(selecting = false, selection = emptySet())
            6 -> (arg as LibraryListState).copy(selecting = false, selection = emptySet())
            7 -> (arg as LibraryListState).copy(selecting = false, selection = emptySet())
            8 -> (arg as ContentsItem).name
            9 -> (arg as ContentsItem).createdAt
            10 -> (arg as ContentsItem).touchedAt
            11 -> (arg as CollectionContentsState).copy(saved = true)
            12 -> (arg as CollectionContentsState).copy(saving = true)
            // Unlike kind 11, this kind also clears saving in the same copy.
            13 -> (arg as CollectionContentsState).copy(saving = false, saved = true)
            14 -> (arg as GarvaTecState).copy(saving = true)
            15 -> (arg as GarvaTecState).copy(failed = false)
            16 -> (arg as GarvaTecState).copy(missing = true)
            17 -> (arg as SelectAllNamed).name
            18 -> (arg as FeatureEditState).copy(saving = true, failed = false)
            // Sets the policy builder's a and c, wraps it with i_2 and hands it to d on the config
            // builder passed in; the result is Unit.
            19 -> {
                val builder = DefaultXmlSerializationPolicy.Builder()
                builder.a = true
                builder.c = XmlConfig.m
                (arg as XmlConfig.Builder).d(i_2(builder))
                Unit
            }
            // Returns a Boolean type test, not a field value.
            20 -> arg is LoginChange
            21 -> (arg as RecordingCellModel).id
            22 -> (arg as RecordingCellModel).id
            // These two kinds always throw, and any kind above 28 falls through to the last
            // branch.
            23, 24 -> throw IllegalArgumentException("StateSelector has no kind $kind")
            25 -> {
                // Logs the throwable with a fixed message and returns Unit, so the error goes no
                // further.
                d_2.a.d(arg as Throwable, "Error observing bulk importer progress")
                Unit
            }
            // Runs the statement for its side effect only, with no value read back.
            26 -> (arg as SupportSQLiteStatement).execute()
            27 -> {
                (arg as Node).text("Slopes")
                Unit
            }
            28 -> {
                (arg as Node).text("Ski Tracks")
                Unit
            }
            else -> {
                (arg as Node).text("IKON Pass App")
                Unit
            }
        }
}
