package ads.bridge

import ads_mobile_sdk.AdapterConfig
import ads_mobile_sdk.ComponentOptions
import ads_mobile_sdk.ComponentParams

// Creates and binds ad components.
interface AdComponentFactory {
  // Creates a component handle from the given parameters.
  fun createComponent(
    params: ComponentParams,
    adId: AdapterConfig,
    listenerId: Any?,
  ): AdComponentHandle

  // Does nothing by default.
  fun onComponentAttached(adComponent: AdComponent) {}

  // Binds a component callback with the given options.
  fun bindComponent(
    params: ComponentParams,
    adId: AdapterConfig,
    listenerId: ComponentCallback,
    options: ComponentOptions,
  )
}
