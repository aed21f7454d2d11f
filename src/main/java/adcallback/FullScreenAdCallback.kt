package adcallback

import ads.manager.AdState

/** Told what became of a full-screen show that could not run, e.g. AdLoadState.NOT_LOADED. */
typealias FullScreenAdCallback = (AdState) -> Unit
