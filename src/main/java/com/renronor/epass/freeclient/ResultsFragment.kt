/*
 * Builds the results screen from a two-page pager with matching tabs and a button back to the
 * search screen. The page callback reads the activity-scoped AppViewModel to decide whether the
 * picture page shows a status title.
 */
package com.renronor.epass.freeclient

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.renronor.epass.freeclient.databinding.FragmentResultsBinding
import com.renronor.epass.freeclient.ui.SectionsPagerAdapter

/**
 * The data tab and the picture tab of the looked-up product; fab starts a new search.
 */
class ResultsFragment : Fragment() {

    private val appModel: AppViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentResultsBinding.inflate(inflater, container, false)
        binding.viewPager.adapter = SectionsPagerAdapter(this)
        // Tab titles are taken by position from TAB_TITLES, which has two entries.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.text = TAB_TITLES[position]
        }.attach()
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // On the picture tab the title tells whether the picture is still loading or
                // was not found.
                val message = when {
                    position == 0 -> null
                    appModel.imageLoading -> R.string.txtMsgTiImageLoading
                    appModel.imgLiveData.value == null -> R.string.txtMsgTiImageNotFound
                    else -> null
                }
                // Visibility is set before the text, so a hidden title keeps whatever text it last
                // had.
                binding.title.isVisible = message != null
                if (message != null) binding.title.setText(message)
            }
        })
        binding.fab.setOnClickListener {
            // Goes by the graph's action to the search screen, whose onViewCreated clears the scan
            // flag.
            findNavController().navigate(R.id.action_ResultsFragment_to_CameraFragment)
        }
        return binding.root
    }

    companion object {
        private val TAB_TITLES = arrayOf("Сведения", "Изображение")
    }
}
