/*
 * Wraps the activity_main layout, whose root is a CoordinatorLayout, and exposes its toolbar
 * child. Both inflate overloads inflate the view and hand it to bind, which checks that the
 * toolbar exists before the private constructor runs, so a binding never holds a null toolbar.
 */
package com.renronor.epass.freeclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renronor.epass.freeclient.R;

public final class ActivityMainBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;

    private ActivityMainBinding(CoordinatorLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attaching, so the parent only supplies layout
     * parameters and the view is added by hand afterwards. With attachToParent true, a null parent
     * makes addView throw NullPointerException.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_main, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return ActivityMainBinding.bind(view);
    }

    public static ActivityMainBinding bind(View view) {
        Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
        if(toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.toolbar));
        }
        return new ActivityMainBinding(((CoordinatorLayout)view), toolbar);
    }
}
