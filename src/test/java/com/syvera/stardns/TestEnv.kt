package com.syvera.stardns

import androidx.lifecycle.ViewModelProvider

/**
 * AndroidViewModelFactory keeps the first Application it sees in a static field; Robolectric
 * makes a new Application per test in one class loader, so tests that build view models clear it.
 */
fun resetViewModelFactory() {
    // Reflection on the private static sInstance throws NoSuchFieldException if the field is
    // renamed.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
}
