/*
 * Shows the bitmap held in AppViewModel's imgLiveData when the inflated layout root is an
 * ImageView. The current value is applied at creation, and each later change is applied through an
 * observer.
 */
package com.renronor.epass.freeclient

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

class TiImageFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_ti_image, container, false)
        // If the layout root is not an ImageView, the view is returned without any binding.
        if (view is ImageView) {
            // The model is scoped to the host activity, so its LiveData is shared with anything
            // else using that activity's provider; activity!! throws if the fragment is not
            // attached.
            val appModel: AppViewModel = ViewModelProvider(activity!!).get(AppViewModel::class.java)
            if (appModel.imgLiveData.value != null) {
                view.setImageBitmap(appModel.imgLiveData.value)
            } else {
                // Resource id 0 clears any previously shown image.
                view.setImageResource(0)
            }
            // Tied to this view's lifecycle; a later null clears the view again.
            appModel.imgLiveData.observe(viewLifecycleOwner, Observer<Bitmap?> {
                if (it == null) {
                    view.setImageResource(0)
                } else {
                    view.setImageBitmap(it)
                }
            })
        }
        return view
    }


}
