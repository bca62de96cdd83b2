/*
 * Feeds a fixed list of fragment and title pairs to a pager, where page i shows the i-th fragment
 * with its string as the tab title.
 */
package app.calendar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(fm: FragmentManager, private val fragments: List<Pair<Fragment, String>>) :
  FragmentPagerAdapter(fm) {
  override fun getPageTitle(position: Int): CharSequence = fragments[position].second

  override fun getCount(): Int = fragments.size

  override fun getItem(position: Int): Fragment = fragments[position].first
}
