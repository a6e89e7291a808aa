/*
 * Binds one channel row: a card root, exposed both as rootView and as cardView, holding a logo
 * image and the text views with ids channel_name and channel_number. inflate creates the row, and
 * bind looks up the three children in the order logo, name, number. It stops at the first absent
 * one with a NullPointerException that names it. A returned binding therefore always has all four
 * views non-null.
 */
package com.next.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.next.iptv.R;


public final class ChannelListItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView channelLogoItem;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView channelNumber;

  private ChannelListItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView channelLogoItem, @NonNull TextView channelName,
      @NonNull TextView channelNumber) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.channelLogoItem = channelLogoItem;
    this.channelName = channelName;
    this.channelNumber = channelNumber;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  public static ChannelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChannelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and lets attachToParent decide the addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.channel_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChannelListItemBinding bind(@NonNull View rootView) {
    // On a missing required view, breaks out with that view's id.
    int id;
    missingId: {
      CardView cardView = (CardView) rootView;

      // Example: if the row has a logo but no channel_name view, id moves from
      // R.id.channel_logo_item to R.id.channel_name and that check fails. channel_number is then
      // never looked up.
      id = R.id.channel_logo_item;
      ImageView channelLogoItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelLogoItem == null) {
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

      // The root goes in twice, once cast for rootView and once as the already cast cardView, so
      // both fields hold the same card.
      return new ChannelListItemBinding((CardView) rootView, cardView, channelLogoItem, channelName,
          channelNumber);
    }
    // id holds whichever of the three required views was missing first.
    // The bind then throws NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
