/*
 * Serializable record of a book lookup result; every field is nullable text, rating included.
 */
package app.actions

import java.io.Serializable

data class ResultBook(
    val rawValue : String?,
    val title :String?,
    val authorNames :String?,
    val language :String?,
    val publisher :String?,
    val publishedDate :String?,
    val printType :String?,
    val rating :String?,
    val image :String?,

) :Serializable
