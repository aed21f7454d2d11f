/*
 * Wraps the given set by passing it to wg3 while also implementing Set.
 */
package ads.bridge

import ads_mobile_sdk.wg3

class DelegatingSet(delegate: Set<Any?>) : wg3(delegate), Set<Any?>
