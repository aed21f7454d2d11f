/*
 * Holds a config load request; Gson writes each property under the JSON key named in its field
 * annotation, so renaming a property keeps the wire name.
 */
package app.config2

import com.google.gson.annotations.SerializedName as JsonName

data class ConfigLoaderRequest(
    @field:JsonName("app_id")
    val appId: String,
    @field:JsonName("ad_unit_id")
    val adUnitId: String?,
    @field:JsonName("is_init")
    val isCalledFromInit: Boolean,
    @field:JsonName("pn")
    val packageName: String,
    @field:JsonName("version")
    val versionCode: Int?,
    @field:JsonName("js")
    val afmaVersion: String,
    @field:JsonName("experiment_ids")
    val experimentIds: String
)
