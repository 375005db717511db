// The initials placeholder image (imagerequest.ImageRequestOptions) under the name the map's
// activity overlay imports.
package app.image

typealias ImageUrlModel = imagerequest.ImageRequestOptions
