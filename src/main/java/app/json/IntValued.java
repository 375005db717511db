/*
 * Supplies a number that JsonObjectWriter writes in place of an enum's name.
 */
package app.json;

public interface IntValued {
    int getNumber();
}
