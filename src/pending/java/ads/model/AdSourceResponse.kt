/*
 * Records one ad source's part in an ad response, such as its adapter, latency, optional mediation
 * error and credentials. Gson SerializedName keys give each field a readable label, equals and
 * hashCode cover all eight fields, and toString renders through j5 with an
 * AndroidBundleTypeAdapterFactory.
 */
package ads.model

import android.os.Bundle
import com.google.android.libraries.ads.mobile.sdk.internal.util.AndroidBundleTypeAdapterFactory
import com.google.gson.annotations.SerializedName as b_2

class AdSourceResponse(
  adapterClassName: String,
  latency: Long,
  error: MediationError?,
  credentials: Bundle,
  name: String,
  id: String,
  instanceName: String,
  instanceId: String,
) {

  /**
   * Keys may contain spaces, so serialized output uses these labels in place of the Kotlin
   * property names.
   */
  @field:b_2("Adapter")
  val adapterClassName: String = adapterClassName
  @field:b_2("Latency")
  val latency: Long = latency
  @field:b_2("Error")
  val error: MediationError? = error
  @field:b_2("Credentials")
  val credentials: Bundle = credentials
  @field:b_2("Ad Source Name")
  val adSourceName: String = name
  @field:b_2("Ad Source ID")
  val adSourceId: String = id
  @field:b_2("Ad Source Instance Name")
  val adSourceInstanceName: String = instanceName
  @field:b_2("Ad Source Instance ID")
  val adSourceInstanceId: String = instanceId

  /**
   * Checks fields in declaration order and returns false at the first mismatch; credentials use
   * Bundle's equals, which Bundle does not override, so two Bundles with the same contents still
   * differ.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is AdSourceResponse) {
      return false
    }

    if (adapterClassName != other.adapterClassName) {
      return false
    }

    if (latency != other.latency) {
      return false
    }

    if (error != other.error) {
      return false
    }

    if (credentials != other.credentials) {
      return false
    }

    if (adSourceName != other.adSourceName) {
      return false
    }

    if (adSourceId != other.adSourceId) {
      return false
    }

    if (adSourceInstanceName != other.adSourceInstanceName) {
      return false
    }

    if (adSourceInstanceId != other.adSourceInstanceId) {
      return false
    }

    return true
  }

  /**
   * Folds the same eight fields with multiplier 31, a null error adding 0, so objects equal under
   * equals hash alike.
   */
  override fun hashCode(): Int {
    var adapterClassNameResult = adapterClassName.hashCode()
    adapterClassNameResult = 31 * adapterClassNameResult + latency.hashCode()
    adapterClassNameResult = 31 * adapterClassNameResult + (error?.hashCode() ?: 0)
    adapterClassNameResult = 31 * adapterClassNameResult + credentials.hashCode()
    adapterClassNameResult = 31 * adapterClassNameResult + adSourceName.hashCode()
    adapterClassNameResult = 31 * adapterClassNameResult + adSourceId.hashCode()
    adapterClassNameResult = 31 * adapterClassNameResult + adSourceInstanceName.hashCode()
    adapterClassNameResult = 31 * adapterClassNameResult + adSourceInstanceId.hashCode()
    return adapterClassNameResult
  }

  override fun toString(): String {
    return j5.o_2().apply {
        b(AndroidBundleTypeAdapterFactory())
        k = j5.i_2.e
        g = true
      }
      .a()
      .h(this)
  }
}
