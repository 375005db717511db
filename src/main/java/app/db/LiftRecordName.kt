// A mapping's lift row under the name its constructor references give it (LiftRecordFactoryRef
// builds the same row).
package app.db

typealias LiftRecord = MappingLiftStructure
