// Stand-in for the Play in-app review client (the app names it app.review; Play Core's review
// library is not served on Maven Central): the in-app review manager holds one over its
// service connection.
package app.review

import app.review.service.ReviewService

class ReviewClient(val service: ReviewService)
