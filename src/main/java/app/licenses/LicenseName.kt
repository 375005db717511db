// AboutLibraries' license entry under the name app.licenses.License that some importers use.
package app.licenses

typealias License = com.mikepenz.aboutlibraries.entity.License
