package ads.model

/** Base class for request builders created from an ad unit id. */
abstract class AdUnitRequestBuilderBase(
  adUnitId: String
) : AdRequestBuilder(adUnitId)
