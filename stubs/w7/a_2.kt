// Stand-in for the rating-change listener of SimpleRatingBar (com.willy.ratingbar, refused by the
// registry), under the name R8 gave it in the app: BaseRatingBar tells it of each new rating, with
// whether the user's touch set it.
package w7

import com.willy.ratingbar.BaseRatingBar

interface a_2 {
    /**
     * Gets no rating argument, unlike SimpleRatingBar's onRatingChange. Read ratingBar.rating
     * instead.
     */
    fun a(ratingBar: BaseRatingBar, fromUser: Boolean)
}
