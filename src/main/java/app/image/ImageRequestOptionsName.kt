// The image request's options (imagerequest.ImageRequestOptions) under the name these callers import from app.image.
package app.image

typealias ImageRequestOptions = imagerequest.ImageRequestOptions
