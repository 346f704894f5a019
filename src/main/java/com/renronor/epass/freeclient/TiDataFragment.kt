/*
 * Fills the data page of the results screen with a list built from the shared model each time the
 * view is made.
 */
package com.renronor.epass.freeclient

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.renronor.epass.freeclient.databinding.FragmentTiDataListBinding
import com.renronor.epass.freeclient.ui.GtinExpRecyclerAdapter

/**
 * The data tab: the rows and groups of the activity-scoped AppViewModel.tiBlockData.
 */
class TiDataFragment : Fragment() {

    private val appModel: AppViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentTiDataListBinding.inflate(inflater, container, false)
        // appModel is scoped to the activity, so the list is given tiBlockData from the same model
        // that the lookup filled.
        binding.list.adapter = GtinExpRecyclerAdapter(appModel.tiBlockData)
        return binding.root
    }
}
