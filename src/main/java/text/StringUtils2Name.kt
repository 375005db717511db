// The string helpers (kc.StringUtils2) under the name these callers import from package text.
package text

typealias StringUtils2 = kc.StringUtils2
