package com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui

import androidx.lifecycle.ViewModelProvider

/**
 * Robolectric gives each test a new Application, but AndroidX keeps the first one it saw in
 * AndroidViewModelFactory's cached instance, so the screens' view models would reach that first
 * Application's database. Tests whose view models read or write the database start with this.
 */
fun forgetCachedViewModelFactory() {
    // Clearing the private static instance makes the next factory use the current test's
    // Application.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
}
