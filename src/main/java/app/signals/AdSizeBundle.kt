/*
 * Holds an ad size's width, height and fluid-height flag for Gson serialization.
 */
package app.signals

import com.google.gson.annotations.SerializedName

data class AdSizeBundle(
    @SerializedName(value = "width") val width: Int,
    @SerializedName(value = "height") val height: Int,
    @SerializedName(value = "is_fluid_height") val isFluid: Boolean,
) {

}
