// The rest of app.activity.SwitchFunction: kinds whose names no file offers yet (CollectiveRepository.rawValue (1),
// viewmodel.ModelHost (20),
// InboxState.isRefreshing (28), the JSON element descriptors of the R8 serialization builder (else)). Verbatim from the first commit.
package app.activity

/*
import app.dispatch.InboxState
import app.guide.ValueFactory
import app.highlights.HighlightsState
import viewmodel.ModelHost

            1 -> (arg as CollectiveRepository).rawValue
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
