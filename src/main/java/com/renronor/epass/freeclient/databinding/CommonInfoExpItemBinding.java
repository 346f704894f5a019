/*
 * Wraps the common_info_exp_item layout: a CardView root with an attribute group, an indicator
 * image, and header and value text views. bind resolves all four children before building the
 * object, and both inflate overloads end in bind, so every public field is non-null once a binding
 * exists.
 */
package com.renronor.epass.freeclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renronor.epass.freeclient.R;

public final class CommonInfoExpItemBinding implements ViewBinding {
    private final CardView rootView;
    public final LinearLayout attrGroup;
    public final ImageView groupIndicator;
    public final TextView txtAttrHeader;
    public final TextView txtAttrValue;

    private CommonInfoExpItemBinding(CardView rootView, LinearLayout attrGroup, ImageView groupIndicator, TextView txtAttrHeader, TextView txtAttrValue) {
        this.rootView = rootView;
        this.attrGroup = attrGroup;
        this.groupIndicator = groupIndicator;
        this.txtAttrHeader = txtAttrHeader;
        this.txtAttrValue = txtAttrValue;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * For callers with no container: the view is inflated without layout parameters from a parent
     * and is not attached anywhere.
     */
    public static CommonInfoExpItemBinding inflate(LayoutInflater inflater) {
        return CommonInfoExpItemBinding.inflate(inflater, null, false);
    }

    public static CommonInfoExpItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.common_info_exp_item, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return CommonInfoExpItemBinding.bind(view);
    }

    /**
     * Lookups are nested in the order attrGroup, group_indicator, txtAttrHeader, txtAttrValue, and
     * only the first missing ID is reported, so a layout lacking both the header and the value
     * fails naming txtAttrHeader.
     */
    public static CommonInfoExpItemBinding bind(View view) {
        LinearLayout attrGroup = ViewBindings.findChildViewById(view, R.id.attrGroup);
        if(attrGroup != null) {
            // The field groupIndicator is found through the resource id group_indicator; the two
            // names differ, so renaming the id means changing this lookup.
            ImageView groupIndicator = ViewBindings.findChildViewById(view, R.id.group_indicator);
            if(groupIndicator != null) {
                TextView txtAttrHeader = ViewBindings.findChildViewById(view, R.id.txtAttrHeader);
                if(txtAttrHeader != null) {
                    TextView txtAttrValue = ViewBindings.findChildViewById(view, R.id.txtAttrValue);
                    if(txtAttrValue != null) {
                        return new CommonInfoExpItemBinding(((CardView)view), attrGroup, groupIndicator, txtAttrHeader, txtAttrValue);
                    }
                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.txtAttrValue));
                }
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.txtAttrHeader));
            }
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.group_indicator));
        }
        // Reached only when attrGroup is absent; getResourceName gives the package-qualified id
        // name rather than the bare integer.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.attrGroup));
    }
}
