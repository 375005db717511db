// An item the library's key comparator (kind 3) casts both sides to before it reads their keys.
package app.items

interface SortableItem
