package app.result

/**
 * The result of running a statement on the database driver: [value] is what the statement
 * produced. Value2 carries a value; [INSTANCE] is the result of a statement that produces none
 * (the schema's create and migrate steps end with it).
 */
interface Migrations {
    val value: Any?

    object INSTANCE : Migrations {
        override val value: Any? get() = Unit

        override fun toString(): String = "Unit"
    }
}
