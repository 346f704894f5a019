/*
 * Wraps the fragment_camera layout: a ConstraintLayout root with a search button, an EditText for
 * a typed number, a camera PreviewView and two text views. Both inflate overloads route into bind,
 * which resolves all five children before calling the private constructor, so a binding exists
 * only when every field is non-null.
 */
package com.renronor.epass.freeclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renronor.epass.freeclient.R;

public final class FragmentCameraBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button btnSearch;
    public final EditText gtinnum;
    public final PreviewView previewView;
    public final TextView tvcam;
    public final TextView tvcam2;

    private FragmentCameraBinding(ConstraintLayout rootView, Button btnSearch, EditText gtinnum, PreviewView previewView, TextView tvcam, TextView tvcam2) {
        this.rootView = rootView;
        this.btnSearch = btnSearch;
        this.gtinnum = gtinnum;
        this.previewView = previewView;
        this.tvcam = tvcam;
        this.tvcam2 = tvcam2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentCameraBinding inflate(LayoutInflater inflater) {
        return FragmentCameraBinding.inflate(inflater, null, false);
    }

    /**
     * The view is inflated with attachToRoot false and added to the parent only on request; a true
     * flag with a null parent throws NullPointerException at addView.
     */
    public static FragmentCameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_camera, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return FragmentCameraBinding.bind(view);
    }

    /**
     * Lookups run in the order btn_search, gtinnum, previewView, tvcam, tvcam2, each nested in the
     * previous check; the first absent ID ends the search, so a layout lacking both tvcam and
     * tvcam2 reports tvcam only.
     */
    public static FragmentCameraBinding bind(View view) {
        // The field btnSearch is found through resource id btn_search, so the two names differ and
        // a renamed id must be changed here.
        Button btnSearch = ViewBindings.findChildViewById(view, R.id.btn_search);
        if(btnSearch != null) {
            EditText gtinnum = ViewBindings.findChildViewById(view, R.id.gtinnum);
            if(gtinnum != null) {
                PreviewView previewView = ViewBindings.findChildViewById(view, R.id.previewView);
                if(previewView != null) {
                    TextView tvcam = ViewBindings.findChildViewById(view, R.id.tvcam);
                    if(tvcam != null) {
                        TextView tvcam2 = ViewBindings.findChildViewById(view, R.id.tvcam2);
                        if(tvcam2 != null) {
                            return new FragmentCameraBinding(((ConstraintLayout)view), btnSearch, gtinnum, previewView, tvcam, tvcam2);
                        }
                        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvcam2));
                    }
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvcam));
                }
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.previewView));
            }
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.gtinnum));
        }
        // Reached only when btn_search is absent; the message carries the resource name from
        // getResourceName, so it shows btn_search, not the field name btnSearch.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btn_search));
    }
}
