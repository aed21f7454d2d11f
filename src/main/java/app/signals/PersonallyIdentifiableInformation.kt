package app.signals

import com.google.gson.annotations.SerializedName as b_2

/**
 * Places to store personally identifiable information
 */
data class PersonallyIdentifiableInformation(

    // The app set id
    @b_2("pvid")
    var appSetId: String? = null,
    // The scope of the app set id
    @b_2("pvid_s")
    var appSetIdScope: Int? = null,
    // The Per Application Identifier V1
    @b_2("paidv1_id_android")
    var perAppIdV1: String? = null,
    // The timestamp at which the current Per Application Identifier V1 was created in milliseconds
    @b_2("paidv1_creation_time_android")
    var paidV1CreationTimeMilliseconds: Long? = null,
    // The timestamp at which the current Per Application Identifier V1 was created in seconds
    @b_2("paidv1_creation_time_android_seconds")
    var paidV1CreationTimeSeconds: Long? = null,
    // The Per Application Identifier V2
    @b_2("paidv2_id_android")
    var perAppIdV2: String? = null,
    // The timestamp at which the current Per Application Identifier V2 was created in milliseconds
    @b_2("paidv2_creation_time_android")
    var paidV2CreationTimeMilliseconds: Long? = null,
    // The user option for the Per Application Identifier V2
    @b_2("paidv2_user_option_android")
    var paidV2UserOption: Boolean? = null,
    // The publisher option for the Per Application Identifier V2
    @b_2("paidv2_pub_option_android")
    var paidV2PubOption: Boolean? = null,
    // The advertising ID
    @b_2("rdid")
    var adId: String? = null,
    // Whether limited ad tracking is enabled
    @b_2("is_lat")
    var isLimitedAdTracking: Boolean? = null,
    // The type of the id
    @b_2("idtype")
    var idTypeParameter: String? = null,
    // The ads id
    @b_2("adsid")
    var adsId: String? = null,
    // The Amazon Fire advertising id
    @b_2("afai")
    var amazonFireAdId: String? = null,
    // Whether limited ad tracking is enabled for the Amazon Fire advertising id
    @b_2("is_afai_lat")
    var isAmazonFireAdIdLimitAdTracking: Boolean? = null
)
