/*
 * Decodes incoming Binder transactions for a token callback: code 1 carries a token with an
 * optional request parcel, and code 2 carries an optional error parcel. Both read a presence int
 * before each parcel, reject leftover bytes, then hand off to this object as a
 * TrustlessTokenReceiver, so a subclass must implement that interface. Unknown codes return false
 * and write no reply.
 */
package ads.bridge

import ads_mobile_sdk.DecagonRequestParcel
import ads_mobile_sdk.ErrorParcel
import ads_mobile_sdk.TrustlessTokenReceiver
import ads_mobile_sdk.TrustlessTokenResult
import android.os.BadParcelableException
import android.os.Parcel

internal abstract class TrustlessTokenStub (descriptor: String) :
  AdServiceStubBase(descriptor) {

  override fun onTransact(code: Int, parcel: Parcel, reply: Parcel): Boolean {
    val input = parcel
    val output = reply

    when (code) {
      1 -> {
        // A null token string makes the !! below throw NullPointerException.
        val trustlessToken = input.readString()
        val hasRequest = input.readInt() != 0
        val request: DecagonRequestParcel? = if (hasRequest) {
          DecagonRequestParcel.CREATOR.createFromParcel(input)
        } else {
          null
        }
        val dataAvail = input.dataAvail()
        if (dataAvail > 0) {
          throw BadParcelableException("Parcel data not fully consumed, unread size: $dataAvail")
        }
        val receiver = this as TrustlessTokenReceiver
        val result = TrustlessTokenResult(trustlessToken!!)
        // Only the first delivered token completes the pending result.
        if (!receiver.resultDelivered.getAndSet(true)) {
          (receiver.pendingResult as Y7.s_2).O(result)
        }
      }

      2 -> {
        val hasError = input.readInt() != 0
        val error: ErrorParcel? = if (hasError) {
          ErrorParcel.CREATOR.createFromParcel(input)
        } else {
          null
        }
        val dataAvail = input.dataAvail()
        if (dataAvail > 0) {
          throw BadParcelableException("Parcel data not fully consumed, unread size: $dataAvail")
        }
        (this as TrustlessTokenReceiver).onError(
          error
        )
      }

      else -> return false
    }

    // Reached only by codes 1 and 2, marking the reply as a success.
    output.writeNoException()
    return true
  }
}
