package runtime

/** SQLDelight's query under the name the generated query classes give it. */
typealias Query<RowType> = app.cash.sqldelight.Query<RowType>
