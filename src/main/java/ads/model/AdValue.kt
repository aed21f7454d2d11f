package ads.model

/**
 * valueMicros is millionths of a currency unit, e.g. 1_500_000 with "USD" is 1.50.
 */
class AdValue(
  /** The precision or type of the value of the ad. */
  val precisionType: FooterLayoutListener,

  /** The value of the ad in micros. */
  val valueMicros: Long,

  /** The currency code of the value. */
  val currencyCode: String,
) {

  /**
   * Value equality over all three properties, kept in step with hashCode.
   */
  override fun equals(other: Any?): Boolean {

    if (this === other) {
      return true
    }

    if (other !is AdValue) {
      return false
    }

    if (precisionType != other.precisionType) {
      return false
    }

    if (valueMicros != other.valueMicros) {
      return false
    }

    if (currencyCode != other.currencyCode) {
      return false
    }

    return true
  }

  override fun hashCode(): Int {
    var result = precisionType.hashCode()
    result = 31 * result + valueMicros.hashCode()
    result = 31 * result + currencyCode.hashCode()
    return result
  }

  override fun toString(): String {
    return "AdValue(" +
      "precisionType=$precisionType, " +
      "valueMicros=$valueMicros, " +
      "currencyCode=$currencyCode" +
      ")"
  }
}
