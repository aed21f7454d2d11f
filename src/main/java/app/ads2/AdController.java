/*
 * Ad type that accepts an event callback and can be shown from an Activity.
 */
package app.ads2;

import android.app.Activity;

import ads.model.AdBase;

public interface AdController extends AdBase {
    void setAdEventCallback(AdEventCallback adEventCallback);

    void show(Activity activity);
}
