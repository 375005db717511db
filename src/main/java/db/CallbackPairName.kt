// db.CallbackPair: the name some callers use for observers.CallbackPair (an Rx observer that hands a
// single result or an error to its two consumers, picked by kind).
package db

typealias CallbackPair = observers.CallbackPair
