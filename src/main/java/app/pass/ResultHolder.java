/*
 * Wraps a single MultipleResults reference in a final field, stored as given.
 */
package app.pass;

import app.dispatch.MultipleResults;

public final class ResultHolder {
    public final MultipleResults results;

    public ResultHolder(MultipleResults multipleResults) {
        this.results = multipleResults;
    }
}
