/*
 * Ad event callback type that adds no members of its own to AdListenerBase.
 */
package app.ads2;

import ads.model.AdListenerBase;

public interface AdEventCallback extends AdListenerBase {
}
