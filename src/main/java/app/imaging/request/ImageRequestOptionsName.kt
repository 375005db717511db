// The initials placeholder image (imagerequest.ImageRequestOptions) under the name the map's labels import.
package app.imaging.request

typealias ImageRequestOptions = imagerequest.ImageRequestOptions
