package androidx.lifecycle

/** The app's LifecycleOwner under its R8 name: the ad helpers take activities and fragments as it. */
typealias w_2 = LifecycleOwner
