package com.renronor.epass.freeclient

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.renronor.epass.freeclient.databinding.FragmentProgressBinding
import kotlin.concurrent.thread

/**
 * Shows that the lookup of the GTIN it was handed is running, and opens the results when
 * AppViewModel asks for them.
 */
class ProgressFragment : Fragment() {

    private val appModel: AppViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentProgressBinding.inflate(inflater, container, false)
        binding.progressMsg.text = requireArguments().getString(ARG_GTIN)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        appModel.destination.observe(viewLifecycleOwner) {
            if (it == NavigationDestination.RESULTS) {
                appModel.setDestinationToNull()
                findNavController().navigate(R.id.action_ProgressFragment_to_ResultsFragment)
            }
        }
        // loadData blocks its caller until the answer is in.
        if (savedInstanceState == null) {
            val gtin = requireArguments().getString(ARG_GTIN)!!
            thread { appModel.loadData(gtin) }
        }
    }

    companion object {
        const val ARG_GTIN = "gtin"
    }
}
