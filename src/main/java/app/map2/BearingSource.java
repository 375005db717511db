/*
 * Two bearing sources, heading or course, each holding a lowercase string value.
 */
package app.map2;

public enum BearingSource {
    HEADING("heading"),
    COURSE("course");

    private final String value;

    private BearingSource(String value) {
        this.value = value;
    }
}
