package app.calendar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.o0_2

/**
 * Each pair holds a fragment and its tab title.
 */
class TabPagerAdapter(fm: FragmentManager, private val fragments: List<Pair<Fragment, String>>) :
  o0_2(fm) {
  /**
   * Title comes from the second element of the pair.
   */
  override fun g(position: Int): CharSequence = fragments[position].second

  override fun e(): Int = fragments.size

  override fun u(position: Int): Fragment = fragments[position].first
}
