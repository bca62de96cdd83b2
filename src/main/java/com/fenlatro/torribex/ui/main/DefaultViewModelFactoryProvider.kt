/*
 * Supplies the activity's default ViewModel factory, read on each invocation rather than captured
 * when the provider is built.
 */
package com.fenlatro.torribex.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
