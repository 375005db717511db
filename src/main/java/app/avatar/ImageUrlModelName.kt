// The initials placeholder image (imagerequest.ImageRequestOptions) under the name the friend map
// layer imports.
package app.avatar

typealias ImageUrlModel = imagerequest.ImageRequestOptions
