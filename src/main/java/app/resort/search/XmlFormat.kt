package app.resort.search

/** The app's XML format (xmlutil), under the name the archive's provider casts to. */
typealias XmlFormat = nl.adaptivity.xmlutil.serialization.XML
