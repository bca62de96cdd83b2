package ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.permission.CommonPermissionHandleFragment
import com.fenlatro.torribex.data.model.PermissionType

/**
 * Pages of the permission screen: one CommonPermissionHandleFragment per permission still missing,
 * each told its position and the page count so it can report its step when done.
 */
class PermissionPagerAdapter(
    fragment: Fragment,
    private val permissionTypes: List<PermissionType>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = permissionTypes.size

    override fun createFragment(position: Int): Fragment {
        val permissionType = permissionTypes[position]
        return CommonPermissionHandleFragment.newInstance(
            permissionType.type,
            position,
            permissionTypes.size,
            permissionType
        )
    }
}
