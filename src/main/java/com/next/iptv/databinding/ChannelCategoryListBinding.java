/*
 * Binds a layout made of a FrameLayout root holding the channel_category ListView. inflate creates
 * the tree and passes its root to bind. bind requires that list and throws NullPointerException
 * naming its id if it is missing, so a returned binding always has a non-null list.
 */
package com.next.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.next.iptv.R;


public final class ChannelCategoryListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView channelCategory;

  private ChannelCategoryListBinding(@NonNull FrameLayout rootView,
      @NonNull ListView channelCategory) {
    this.rootView = rootView;
    this.channelCategory = channelCategory;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  public static ChannelCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChannelCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root rather than the parent comes back. When
    // attachToParent is true the root is then added, which needs a non-null parent.
    View root = inflater.inflate(R.layout.channel_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChannelCategoryListBinding bind(@NonNull View rootView) {
    // On a missing required view, breaks out with that view's id.
    int id;
    missingId: {
      id = R.id.channel_category;
      ListView channelCategory = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (channelCategory == null) {
        break missingId;
      }

      // Only the root cast remains once the list is found. A root other than FrameLayout throws
      // ClassCastException here.
      return new ChannelCategoryListBinding((FrameLayout) rootView, channelCategory);
    }
    // Builds the message from the resource name of the missing view.
    // The bind then throws NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
