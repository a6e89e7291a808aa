/*
 * View binding for the sample_channel_list layout, whose root is a MaterialCardView. It exposes
 * the root, an icon and title and subtitle text views. inflate inflates without attaching, adds
 * the root to the parent only on request, and passes it to bind. bind builds an instance only when
 * all three child views are found.
 */
package com.next.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.next.iptv.R;


public final class SampleChannelListBinding {
  private final MaterialCardView rootView;

  public final MaterialCardView cardView;

  public final ShapeableImageView itemIcon;

  public final MaterialTextView itemSubtitle;

  public final MaterialTextView itemTitle;

  private SampleChannelListBinding(MaterialCardView rootView,
      MaterialCardView cardView, ShapeableImageView itemIcon,
      MaterialTextView itemSubtitle, MaterialTextView itemTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.itemIcon = itemIcon;
    this.itemSubtitle = itemSubtitle;
    this.itemTitle = itemTitle;
  }

  public MaterialCardView getRoot() {
    return rootView;
  }

  public static SampleChannelListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SampleChannelListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sample_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SampleChannelListBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The root doubles as cardView, so cardView and rootView are the same object and no lookup
      // is made for it.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.item_icon;
      // A view with the right ID but another type throws ClassCastException here, not the
      // missing-view NullPointerException.
      ShapeableImageView itemIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_subtitle;
      MaterialTextView itemSubtitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.item_title;
      MaterialTextView itemTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new SampleChannelListBinding((MaterialCardView) rootView, cardView, itemIcon,
          itemSubtitle, itemTitle);
    }
    // id is the ID of the failed lookup, for example R.id.item_subtitle when the subtitle is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
