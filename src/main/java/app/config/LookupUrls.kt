package app.config

/**
 * Base addresses of the product look-ups the result screens make: Open Food Facts, Google Books
 * and searchupc. Each request appends the scanned code. The one place that names these hosts.
 */
object LookupUrls {
    /**
     * The fields are var, so an assignment changes the address every later read sees; each must
     * end where the code can be appended.
     */
    @JvmField
    var openFoodFacts = "https://world.openfoodfacts.org/api/v0/product/"

    @JvmField
    var googleBooks = "https://www.googleapis.com/books/v1/volumes?q=isbn:"

    @JvmField
    var searchUpc = "https://www.searchupc.com/handlers/upcsearch.ashx?request_type=3&access_token=YOUR_ACCESS_TOKEN&upc="
}
