// The converter that reads the API's error bodies (app.errors.ErrorConverter) under the name the
// providers import from package errors.
package errors

typealias ErrorConverter = app.errors.ErrorConverter
