// Mapbox's camera animation options (owner, duration, start delay) under the name these callers
// import.
package camera

typealias AnimationOptions = com.mapbox.maps.plugin.animation.MapAnimationOptions
