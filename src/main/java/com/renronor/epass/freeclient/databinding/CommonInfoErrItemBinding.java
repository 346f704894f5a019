/*
 * Wraps the common_info_err_item layout, a CardView root holding the txtWarn text view. inflate
 * builds the view and passes it to bind, which rejects a layout lacking txtWarn by throwing
 * NullPointerException with the package-qualified resource name of the missing ID.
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

public final class CommonInfoErrItemBinding implements ViewBinding {
    private final CardView rootView;
    public final TextView txtWarn;

    private CommonInfoErrItemBinding(CardView rootView, TextView txtWarn) {
        this.rootView = rootView;
        this.txtWarn = txtWarn;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    public static CommonInfoErrItemBinding inflate(LayoutInflater inflater) {
        return CommonInfoErrItemBinding.inflate(inflater, null, false);
    }

    public static CommonInfoErrItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.common_info_err_item, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return CommonInfoErrItemBinding.bind(view);
    }

    public static CommonInfoErrItemBinding bind(View view) {
        TextView txtWarn = ViewBindings.findChildViewById(view, R.id.txtWarn);
        if(txtWarn == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.txtWarn));
        }
        // The root is cast to CardView, so binding a view whose root is another type throws
        // ClassCastException rather than the missing-view error.
        return new CommonInfoErrItemBinding(((CardView)view), txtWarn);
    }
}
