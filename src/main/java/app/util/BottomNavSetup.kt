package app.util

import android.content.Intent
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

@Suppress("LocalVariableName")
fun handleNavItemSelected(
                                  fragmentManager: FragmentManager,
                                  tagsByGraphId: SparseArray<String>,
                                  selectedItemTag: Ref.ObjectRef<String?>,
                                  firstFragmentTag: String?,
                                  isOnFirstFragment: Ref.BooleanRef,
                                  selectedNavController: MutableLiveData<NavController>,
                                  item: MenuItem): Boolean {

    return onItemSelected(
        fragmentManager,
        tagsByGraphId,
        selectedItemTag,
        firstFragmentTag,
        isOnFirstFragment,
        selectedNavController,
        item)


}

@Suppress("LocalVariableName")
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val graphIdToTagMap = SparseArray<String>()
    val selectedNavController = MutableLiveData<NavController>()
    var firstFragmentGraphId = 0

    // Tags come from list position, so the graph order must stay the same across recreation to
    // find the restored hosts.
    navGraphIds.forEachIndexed { index, graph ->
        val tag = getFragmentTag(index)

        // Find or create the Navigation host fragment
        val navHostFragment = getOrCreateNavHost(
            fragmentManager, tag, graph, containerId
        )

        // Menu item ids must equal graph ids, because selection and lookups key this map by item
        // id.
        val graphId = navHostFragment.navController.graph.id
        // Save to the map
        if (index == 0) {
            firstFragmentGraphId = graphId
        }
        Log.e(
            "graphIdToTagMap",
            graphId.toString()

            )
        graphIdToTagMap.put(graphId, tag)

        // Show or hide nav host fragment depending on whether it's the selected item.
        if (this.selectedItemId == graphId) {

            // Update livedata with the selected graph
            selectedNavController.value = navHostFragment.navController
            // Only the first tab's host becomes primary here.
            updateFragmentVisibility(fragmentManager, navHostFragment, isPrimary = index == 0)
        } else {
            hideFragment(fragmentManager, navHostFragment)
        }
    }

    // Perform these after we have initialized all our graph IDs
    val selectedItemTag = Ref.ObjectRef<String?>()
    // Null when the selected item matches no graph.
    selectedItemTag.element = graphIdToTagMap.get(this.selectedItemId)

    val firstFragmentTag = graphIdToTagMap.get(firstFragmentGraphId)
    val isOnFirstFragment = Ref.BooleanRef()
    isOnFirstFragment.element = selectedItemTag.element == firstFragmentTag

    // When a navigation item is selected
    this.setOnNavigationItemSelectedListener(
        NavItemSelectedListener(
            fragmentManager,
            graphIdToTagMap,
            selectedItemTag,
            firstFragmentTag,
            isOnFirstFragment,
            selectedNavController
        )
    )

    // Optional: on item reselected, pop back stack to the destination of the graph
    setupReselectListener(this, graphIdToTagMap, fragmentManager)

    // Handle deep link
    selectItemForIntent(this, navGraphIds, fragmentManager, containerId, intent)

    // Back presses that pop the last tab entry end up here and restore the first tab.
    fragmentManager.addOnBackStackChangedListener {
        onBackStackChanged(
            isOnFirstFragment,
            fragmentManager,
            firstFragmentTag,
            this,
            firstFragmentGraphId,
            selectedNavController
        )
    }

    return selectedNavController
}

/**
 * Runs after the listener is set, because assigning selectedItemId fires it like a tap. If several
 * graphs accept the link, the last one wins.
 */
private fun selectItemForIntent(
    view: BottomNavigationView,
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
) {
    // Handle deep link
    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = getFragmentTag(index)

        // Find or create the Navigation host fragment
        val navHostFragment = getOrCreateNavHost(
            fragmentManager, tag, navGraphId, containerId
        )
        // Handle Intent
        if (navHostFragment.navController.handleDeepLink(intent)
            && view.selectedItemId != navHostFragment.navController.graph.id
        ) {
            view.selectedItemId = navHostFragment.navController.graph.id
        }
    }
}

private fun setupReselectListener(
    view: BottomNavigationView,
    tagsByGraphId: SparseArray<String>,
    fragmentManager: FragmentManager
) {
    view.setOnNavigationItemReselectedListener { item -> // Pop the back stack to the start destination of the current navController
        onItemReselected(tagsByGraphId, fragmentManager, item)
    }
}

private fun onItemReselected(
    tagsByGraphId: SparseArray<String>,
    fragmentManager: FragmentManager,
    item: MenuItem
) {
    // The item id must map to a tag whose fragment exists; the non-null cast throws otherwise.
    val selectedFragment = fragmentManager.findFragmentByTag(
        tagsByGraphId.get(item.itemId)
    ) as NavHostFragment
    val navController = selectedFragment.navController
    // Not inclusive, so the start destination itself stays.
    navController.popBackStack(navController.graph.startDestinationId, false)
}

private fun onBackStackChanged(
    isOnFirstFragment: Ref.BooleanRef,
    fragmentManager: FragmentManager,
    firstFragmentTag: String?,
    view: BottomNavigationView,
    firstFragmentGraphId: Int,
    selectedNavController: MutableLiveData<NavController>
) {

    // When the first fragment's entry is gone from the back stack while another item is
    // selected, select the first item again
    if (!isOnFirstFragment.element) {
        // The entry named firstFragmentTag is gone, so another tab was popped away. Selecting the
        // first item runs onItemSelected again.
        if (!hasBackStackEntry(fragmentManager, firstFragmentTag)) {
            view.selectedItemId = firstFragmentGraphId
        }
    }

    // Reset the graph if the currentDestination is not valid
    if (selectedNavController.value?.currentDestination == null) {
        // A null destination means the graph has nothing shown, so navigating to the graph id
        // restarts it.
        selectedNavController.value?.navigate(selectedNavController.value!!.graph.id)
    }
}

private fun onItemSelected(
    fragmentManager: FragmentManager,
    tagsByGraphId: SparseArray<String>,
    selectedItemTag: Ref.ObjectRef<String?>,
    firstFragmentTag: String?,
    isOnFirstFragment: Ref.BooleanRef,
    selectedNavController: MutableLiveData<NavController>,
    item: MenuItem,
): Boolean =
    when {
        // Returning false leaves the previous item highlighted.
        fragmentManager.isStateSaved -> {
            // Do not update the selected item if the state is already saved.
            // This avoids `java.lang.IllegalStateException: Can not perform this action after
            // onSaveInstanceState` when popping the back stack.
            false
        }
        else -> {
            val newlySelectedItemTag = tagsByGraphId.get(item.itemId)
            // A different tab: the inclusive pop removes the entry named firstFragmentTag and all
            // above it, so at most one tab entry is ever stacked. The pop is asynchronous.
            if (selectedItemTag.element != newlySelectedItemTag) {
                // Pop everything above the first fragment (the "fixed start destination")
                fragmentManager.popBackStack(
                    firstFragmentTag,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                val selectedNavFragment = fragmentManager.findFragmentByTag(
                    newlySelectedItemTag
                ) as NavHostFragment

                // For the first tab the pop alone is enough, since undoing the earlier transaction
                // shows the first host again.
                if (firstFragmentTag != newlySelectedItemTag) {
                    // Add the newly selected fragment to the back stack.
                    // The first fragment gets no back stack entry of its own,
                    // giving us a "fixed start destination".
                    val fragmentTransaction = fragmentManager.beginTransaction()
                        .show(selectedNavFragment)
                        .setPrimaryNavigationFragment(selectedNavFragment)
                    // Hide the first fragment for every other tab
                    for (i in 0 until tagsByGraphId.size()) {
                        val graphId = tagsByGraphId.keyAt(i)
                        val anotherFragmentTag = tagsByGraphId[graphId]
                        // Only the first host needs hiding; other tab hosts were hidden when their
                        // entry was popped. With three tabs the same hide is added twice.
                        if (anotherFragmentTag != newlySelectedItemTag) {
                            val hideFragment = fragmentManager.findFragmentByTag(
                                firstFragmentTag
                            )
                            // Throws IllegalStateException if the first host is not found.
                            fragmentTransaction
                                .hide(checkNotNull(hideFragment))
                        }
                    }
                    // The entry name must be firstFragmentTag, since hasBackStackEntry and the
                    // inclusive pop search for it.
                    fragmentTransaction
                        .addToBackStack(firstFragmentTag)
                        .setReorderingAllowed(true)
                        .commit()

                }



                // 显式地更新当前选中的项的标签
                selectedItemTag.element = newlySelectedItemTag
                // Updated before the emit so observers see matching state.
                isOnFirstFragment.element = selectedItemTag.element == firstFragmentTag
                // Emit the new NavController
                selectedNavController.value = selectedNavFragment.navController
                true
            } else {
                false
            }
        }
    }

private fun updateFragmentVisibility(
    fragmentManager: FragmentManager, navHostFragment: NavHostFragment, isPrimary: Boolean
) {

    // Show the NavHostFragment
    val fragmentTransaction = fragmentManager.beginTransaction().show(navHostFragment)
    // Update the default primary nav fragment. This is the Fragment
    // that controlled by the Android Back button.

    if (isPrimary) {
        fragmentTransaction.setPrimaryNavigationFragment(navHostFragment)
    }
    // commitNow applies the change at once; it cannot be combined with addToBackStack.
    fragmentTransaction.commitNow()
}

private fun hideFragment(
    fragmentManager: FragmentManager, navHostFragment: NavHostFragment
) {
    // Hide the NavHostFragment
    fragmentManager.beginTransaction().hide(navHostFragment).commitNow()
}

private fun getFragmentTag(index: Int): String {
    // Index 2 gives "bottomNavigation#2".
    return "bottomNavigation#$index"
}

/**
 * A null name matches entries added without a name.
 */
private fun hasBackStackEntry(fragmentManager: FragmentManager, name: String?): Boolean {
    for (i in 0 until fragmentManager.backStackEntryCount) {
        val backStackEntry = fragmentManager.getBackStackEntryAt(i)
        val aName = backStackEntry.name
        if (aName == name) {
            return true
        }
    }
    return false
}

private fun getOrCreateNavHost(
    fragmentManager: FragmentManager, tag: String?, navGraphId: Int, containerId: Int
): NavHostFragment {
    // After recreation the restored host is reused instead of adding a duplicate.
    var navHostFragment = fragmentManager.findFragmentByTag(tag) as NavHostFragment?

    if (navHostFragment == null) {

        // Otherwise, create it and add it to the FragmentManager
        navHostFragment = NavHostFragment.create(navGraphId)
        // commitNow so the host's navController and graph can be read right after this returns.
        fragmentManager.beginTransaction()
            .add(containerId, navHostFragment, tag)
            .commitNow()
    }
    return navHostFragment
}
