// A navigation destination (com.zalmetix.slopes.vo.Destination) under the name these callers import from package navigation.
package navigation

typealias Destination = com.zalmetix.slopes.vo.Destination
