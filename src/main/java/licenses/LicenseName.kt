// AboutLibraries' license entry under the name the code imports (licenses.License): name, url,
// year, SPDX id, content and its key.
package licenses

typealias License = com.mikepenz.aboutlibraries.entity.License
