package com.calnotec.inapp.sdk.ui.renderer

import androidx.annotation.Keep

/**
 * Registry mapping layout variant IDs to [PopupVariantRenderer] implementations.
 *
 * Backed by a [LinkedHashMap] without synchronization.
 *
 * @see PopupVariantRenderer
 */
@Keep
object RendererFactory {

    /**
     * Insertion order is kept, so registeredVariants lists IDs in the order they were first
     * registered.
     */
    private val registry = LinkedHashMap<Int, PopupVariantRenderer>()

    /** Returns the renderer registered for [variant], or null if none is found. */
    fun forVariant(variant: Int): PopupVariantRenderer? = registry[variant]

    /** Register a renderer for its [PopupVariantRenderer.variantId]. */
    fun register(renderer: PopupVariantRenderer) {
        // A second renderer with the same variantId replaces the first one; its original position
        // in the order is kept.
        registry[renderer.variantId] = renderer
    }

    /** All registered variant IDs. */
    fun registeredVariants(): Set<Int> = registry.keys.toSet()
}
