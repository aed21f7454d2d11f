/*
 * Serializable record of a food lookup result; every field is nullable text.
 */
package app.actions

import java.io.Serializable

data class ResultFood(
    val rawValue: String?,
    val title: String?,
    val grade: String?,
    val ingredients: String?,
    val nutritionLevel: String?,
    val image: String?,
):Serializable
