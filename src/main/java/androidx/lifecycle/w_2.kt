package androidx.lifecycle

/** The app's merged name for [LifecycleOwner]. */
typealias w_2 = LifecycleOwner
