package app.db

// Constructor reference used to build Season rows from query results
val seasonConstructor = ::Season
