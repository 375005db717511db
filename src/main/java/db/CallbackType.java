package db;

/** The open helper callback a database open is in (CallbackTypeMap numbers them for its switch). */
public enum CallbackType {
    ON_CONFIGURE,
    ON_CREATE,
    ON_UPGRADE,
    ON_DOWNGRADE,
    ON_OPEN
}
