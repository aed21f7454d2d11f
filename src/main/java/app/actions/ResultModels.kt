package app.actions

/** The look-up results under the names the product and book screens use. */
typealias FoodResult = ResultFood

/**
 * Aliases only: each name is the same class as its target.
 */
typealias BookResult = ResultBook

typealias UpcSearchResult = ResultSearchUPC
