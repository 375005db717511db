// The rest of app.activity.SwitchFunction: kinds whose names no file offers yet (CollectiveRepository.rawValue (1),
// app.db.Friend.userId (8), the highlights screen's dialog flags on HighlightsState (9-18: issue11), viewmodel.ModelHost (20),
// InboxState.isRefreshing (28), the JSON element descriptors of the R8 serialization builder (else)). Verbatim from the first commit.
package app.activity

/*
import app.db.Friend
import app.dispatch.InboxState
import app.guide.ValueFactory
import app.highlights.HighlightsState
import viewmodel.ModelHost

            1 -> (arg as CollectiveRepository).rawValue
            8 -> (arg as Friend).userId
            // Kinds 9 to 18 each return a copy with one flag set, leaving the passed state
            // unchanged.
            9 -> (arg as HighlightsState).copy(showDeleteDialog = true)
            10 -> (arg as HighlightsState).copy(showPhotoPicker = true)
            11 -> (arg as HighlightsState).copy(showShareSheet = true)
            12 -> (arg as HighlightsState).copy(showSaveDialog = true)
            13 -> (arg as HighlightsState).copy(showHelpDialog = true)
            14 -> (arg as HighlightsState).copy(showUpgradePrompt = true)
            15 -> (arg as HighlightsState).copy(showSortDialog = true)
            16 -> (arg as HighlightsState).copy(showFilterDialog = true)
            17 -> (arg as HighlightsState).copy(showInfoDialog = true)
            18 -> (arg as HighlightsState).copy(showEditDialog = true)
            20 -> ModelHost.Model()
            28 -> (arg as InboxState).copy(isRefreshing = true)
            else -> {
                // Describes each JSON element kind, with its descriptor resolved lazily
                val builder = arg as zd.a_2
                zd.a_2.a(builder, "JsonPrimitive", Cd.o_2(ValueFactory(5)), 12)
                zd.a_2.a(builder, "JsonNull", Cd.o_2(ValueFactory(6)), 12)
                zd.a_2.a(builder, "JsonLiteral", Cd.o_2(ValueFactory(7)), 12)
                zd.a_2.a(builder, "JsonObject", Cd.o_2(ValueFactory(8)), 12)
                zd.a_2.a(builder, "JsonArray", Cd.o_2(ValueFactory(9)), 12)
                Unit
            }
*/
