// Parked from ListenerAdapter: caseIndex 26 (ResponseHandler target), which no file constructs; it now falls to else.
//import app.deeplink.ResponseHandler
//         26 -> (target as ResponseHandler).invoke(value)
