/*
 * Wraps the common_info_internal_item layout, whose root is a LinearLayout rather than the
 * CardView of the other item layouts, and exposes a header and a value text view. inflate creates
 * the view and passes it to bind, which checks both children exist before the private constructor
 * stores them.
 */
package com.renronor.epass.freeclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renronor.epass.freeclient.R;

public final class CommonInfoInternalItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView txtAttrHeader;
    public final TextView txtAttrValue;

    private CommonInfoInternalItemBinding(LinearLayout rootView, TextView txtAttrHeader, TextView txtAttrValue) {
        this.rootView = rootView;
        this.txtAttrHeader = txtAttrHeader;
        this.txtAttrValue = txtAttrValue;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CommonInfoInternalItemBinding inflate(LayoutInflater inflater) {
        return CommonInfoInternalItemBinding.inflate(inflater, null, false);
    }

    /**
     * Inflation passes attachToRoot false whatever the flag says and adds the view afterwards, so
     * the returned binding wraps the inflated root itself whether or not it was attached.
     */
    public static CommonInfoInternalItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.common_info_internal_item, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return CommonInfoInternalItemBinding.bind(view);
    }

    /**
     * txtAttrHeader is checked before txtAttrValue, so when both are missing the exception names
     * txtAttrHeader; the root is then cast to LinearLayout, and any other root type throws
     * ClassCastException.
     */
    public static CommonInfoInternalItemBinding bind(View view) {
        TextView txtAttrHeader = ViewBindings.findChildViewById(view, R.id.txtAttrHeader);
        if(txtAttrHeader != null) {
            TextView txtAttrValue = ViewBindings.findChildViewById(view, R.id.txtAttrValue);
            if(txtAttrValue != null) {
                return new CommonInfoInternalItemBinding(((LinearLayout)view), txtAttrHeader, txtAttrValue);
            }
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.txtAttrValue));
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.txtAttrHeader));
    }
}
