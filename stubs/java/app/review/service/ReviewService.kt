// Stand-in for the Play in-app review service connection (the app names it app.review.service;
// Play Core's review library is not served on Maven Central): it keeps the context a review client
// would bind the store's review service with. No store is reached from it.
package app.review.service

import android.content.Context

class ReviewService(val context: Context)
