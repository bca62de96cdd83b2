/*
 * Forwards bottom-navigation item selection to handleNavItemSelected with the shared state from
 * setup. The Ref holders and LiveData are shared with that setup, so the tag and first-fragment
 * flag updated here are seen by later selections and by the back-stack listener.
 */
package app.util

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

class NavItemSelectedListener(
    val fragmentManager: FragmentManager,
    val tagsByGraphId: SparseArray<String>,
    val selectedItemTag: Ref.ObjectRef<String?>,
    val firstFragmentTag: String?,
    val isOnFirstFragment: Ref.BooleanRef,
    val selectedNavController: MutableLiveData<NavController>,
) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returns false, leaving the menu selection unchanged, when fragment state is already
        // saved or the same tag is selected again.
        return handleNavItemSelected(
            fragmentManager,
            tagsByGraphId,
            selectedItemTag,
            firstFragmentTag,
            isOnFirstFragment,
            selectedNavController,
            item
        )
    }
}
