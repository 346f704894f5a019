/*
 * Wraps common_info_item, a CardView root with header and value text views, the same two IDs the
 * internal item layout uses but under a different root type. inflate produces the view and bind
 * verifies each child before construction, throwing NullPointerException for the first absent ID.
 */
package com.renronor.epass.freeclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renronor.epass.freeclient.R;

public final class CommonInfoItemBinding implements ViewBinding {
    private final CardView rootView;
    public final TextView txtAttrHeader;
    public final TextView txtAttrValue;

    private CommonInfoItemBinding(CardView rootView, TextView txtAttrHeader, TextView txtAttrValue) {
        this.rootView = rootView;
        this.txtAttrHeader = txtAttrHeader;
        this.txtAttrValue = txtAttrValue;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    public static CommonInfoItemBinding inflate(LayoutInflater inflater) {
        return CommonInfoItemBinding.inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false during inflation so the parent only lends layout parameters; the
     * view joins the parent through addView only when attachToParent is true.
     */
    public static CommonInfoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.common_info_item, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return CommonInfoItemBinding.bind(view);
    }

    public static CommonInfoItemBinding bind(View view) {
        TextView txtAttrHeader = ViewBindings.findChildViewById(view, R.id.txtAttrHeader);
        if(txtAttrHeader != null) {
            TextView txtAttrValue = ViewBindings.findChildViewById(view, R.id.txtAttrValue);
            if(txtAttrValue != null) {
                // A root that is not a CardView, such as the LinearLayout root expected by
                // CommonInfoInternalItemBinding, passes both ID checks and then fails here with
                // ClassCastException.
                return new CommonInfoItemBinding(((CardView)view), txtAttrHeader, txtAttrValue);
            }
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.txtAttrValue));
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.txtAttrHeader));
    }
}
