// RxJava's stock callbacks for a subscription's unused slots (defaults.CredentialDefaults) under the
// name the beacon status layout imports from package callbacks.
package callbacks

typealias CredentialDefaults = defaults.CredentialDefaults
