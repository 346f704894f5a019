/*
 * Binds a layout made of a single ImageView that is both the root and the tiImage field. inflate
 * creates the view and passes it to bind, which rejects null and casts the root.
 */
package com.renronor.epass.freeclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renronor.epass.freeclient.R;

public final class FragmentTiImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView tiImage;

  private FragmentTiImageBinding(@NonNull ImageView rootView, @NonNull ImageView tiImage) {
    this.rootView = rootView;
    this.tiImage = tiImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTiImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added to it below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ti_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTiImageBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored in non-null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView tiImage = (ImageView) rootView;

    // The one cast ImageView is passed twice, so getRoot and tiImage return the same object.
    return new FragmentTiImageBinding(tiImage, tiImage);
  }
}
