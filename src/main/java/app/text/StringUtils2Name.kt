// The string helpers (kc.StringUtils2) under the name these callers import from app.text.
package app.text

typealias StringUtils2 = kc.StringUtils2
