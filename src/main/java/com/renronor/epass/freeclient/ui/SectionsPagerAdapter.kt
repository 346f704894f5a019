/*
 * Supplies a ViewPager2 with two pages, a data page and an image page, each created fresh by
 * position.
 */
package com.renronor.epass.freeclient.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renronor.epass.freeclient.TiDataFragment
import com.renronor.epass.freeclient.TiImageFragment

class SectionsPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // Position 0 is the data page; any other position yields the image page.
        return if (position == 0) TiDataFragment() else TiImageFragment()
    }

    override fun getItemCount(): Int {
        // Must stay in step with the positions handled in createFragment.
        return 2
    }
}
