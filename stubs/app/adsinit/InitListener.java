// Stand-in for the next-gen Google Mobile Ads SDK (not served): the listener told when
// initialisation has completed, which the app names InitListener.
package app.adsinit;

public interface InitListener {
    void onAdapterInitializationComplete(Object status);
}
