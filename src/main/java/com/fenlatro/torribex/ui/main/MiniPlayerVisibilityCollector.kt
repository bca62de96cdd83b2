/*
 * Collects bottom bar states and turns each into an alpha change on the bottom navigation, whose
 * end listener then shows or hides the view. emit and applyState do the same work, and applyState
 * can also be called outside a coroutine.
 */
package com.fenlatro.torribex.ui.main

import kotlinx.coroutines.flow.FlowCollector

internal class MiniPlayerVisibilityCollector(
    private val activity: MainActivity
) : FlowCollector<MainActivitySharedViewModel.BottomBarState> {

    override suspend fun emit(value: MainActivitySharedViewModel.BottomBarState) {
        applyState(value)
    }

    fun applyState(bottomBarState: MainActivitySharedViewModel.BottomBarState) {
        when (bottomBarState) {
            // Zero duration makes the alpha jump rather than fade; a missing binding or bottom nav
            // skips the whole chain, and any other state leaves the bar as it is.
            MainActivitySharedViewModel.BottomBarState.SHOW ->
                activity.binding?.bottomNav?.animate()
                    ?.alpha(1f)
                    ?.setDuration(0)
                    ?.setListener(ShowBottomNavAdapter(activity))

            MainActivitySharedViewModel.BottomBarState.HIDE ->
                activity.binding?.bottomNav?.animate()
                    ?.alpha(0f)
                    ?.setDuration(0)
                    ?.setListener(HideBottomNavAdapter(activity))

            else -> {}
        }
    }
}
