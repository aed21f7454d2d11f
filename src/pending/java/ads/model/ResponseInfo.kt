/*
 * Describes an ad response: its mediation adapter class, response id, extras, the loaded ad source
 * and a list of ad source responses. Gson SerializedName labels name each field, equals and
 * hashCode cover all five, and toString renders through j5 with an
 * AndroidBundleTypeAdapterFactory, as AdSourceResponse does.
 */
package ads.model

import android.os.Bundle
import com.google.android.libraries.ads.mobile.sdk.internal.util.AndroidBundleTypeAdapterFactory
import com.google.gson.annotations.SerializedName as b_2

class ResponseInfo(
  adapterClassName: String?,
  responseId: String?,
  responseExtras: Bundle,
  loadedAdSource: AdSourceResponse?,
  adSourceResponses: List<AdSourceResponse>,
) {

  @field:b_2("Mediation Adapter Class Name")
  val adapterClassName: String? = adapterClassName

  @field:b_2("Response ID")
  val responseId: String? = responseId

  @field:b_2("Response Extras")
  val responseExtras: Bundle = responseExtras

  @field:b_2("Loaded Ad Source Response Info")
  val loadedAdSource: AdSourceResponse? = loadedAdSource

  @field:b_2("Ad Source Responses")
  val adSourceResponses: List<AdSourceResponse> = adSourceResponses

  /**
   * Returns false at the first differing field; nested ad source responses compare through
   * AdSourceResponse.equals, and the list compares element by element in order.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is ResponseInfo) {
      return false
    }

    if (adapterClassName != other.adapterClassName) {
      return false
    }

    if (responseId != other.responseId) {
      return false
    }

    if (responseExtras != other.responseExtras) {
      return false
    }

    if (loadedAdSource != other.loadedAdSource) {
      return false
    }

    if (adSourceResponses != other.adSourceResponses) {
      return false
    }

    return true
  }

  /**
   * A null adapter class name, response id or loaded source each contributes 0 before the
   * 31-multiplier fold.
   */
  override fun hashCode(): Int {
    var adapterClassNameResult = adapterClassName?.hashCode() ?: 0
    adapterClassNameResult = 31 * adapterClassNameResult + (responseId?.hashCode() ?: 0)
    adapterClassNameResult = 31 * adapterClassNameResult + responseExtras.hashCode()
    adapterClassNameResult = 31 * adapterClassNameResult + (loadedAdSource?.hashCode() ?: 0)
    adapterClassNameResult = 31 * adapterClassNameResult + adSourceResponses.hashCode()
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
