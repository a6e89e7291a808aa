/*
 * View binding for the item_channel layout, whose root is a CardView. It exposes the root, the
 * channel logo, name and number text views and a container view. Both inflate overloads inflate
 * without attaching, optionally add the root to the given parent, and pass it to bind. bind is the
 * only path to the private constructor, so every instance holds all of its child views.
 */
package com.next.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.next.iptv.R;


public final class ItemChannelBinding {
  private final CardView rootView;

  public final CardView cardView;

  public final ImageView channelLogoItemRecycler;

  public final TextView channelName;

  public final TextView channelNumber;

  public final View containerLayout;

  private ItemChannelBinding(CardView rootView, CardView cardView,
      ImageView channelLogoItemRecycler, TextView channelName,
      TextView channelNumber, View containerLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.channelLogoItemRecycler = channelLogoItemRecycler;
    this.channelName = channelName;
    this.channelNumber = channelNumber;
    this.containerLayout = containerLayout;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static ItemChannelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChannelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; with attachToParent true a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChannelBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The root itself serves as cardView, so no lookup is made for it and cardView and rootView
      // are the same object; a root that is not a CardView throws ClassCastException here.
      CardView cardView = (CardView) rootView;

      id = R.id.channel_logo_item_recycler;
      ImageView channelLogoItemRecycler = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelLogoItemRecycler == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channel_number;
      TextView channelNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelNumber == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      // containerLayout is bound as a plain View, so a view of any type with this ID satisfies the
      // lookup.
      View containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      return new ItemChannelBinding((CardView) rootView, cardView, channelLogoItemRecycler,
          channelName, channelNumber, containerLayout);
    }
    // id still holds the ID of the lookup that failed, for example R.id.channel_name when only the
    // name view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
