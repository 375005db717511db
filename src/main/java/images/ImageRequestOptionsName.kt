// The initials placeholder image (imagerequest.ImageRequestOptions) under the name the map's marker icons import.
package images

typealias ImageRequestOptions = imagerequest.ImageRequestOptions
