// The component's switching factory under the short name SlopesComponent gives it: Fa.a_2() is
// the delegate that breaks the coordinator's dependency cycle (its b is set once), Fa.a_2(p, n)
// and Fa.a_2(module, p, n) build binding n from provider p.
@file:Suppress("ClassName")

package Fa

typealias a_2 = di.provider.ServiceFactory
