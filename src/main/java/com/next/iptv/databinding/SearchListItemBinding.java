/*
 * View binding for the search_list_item layout, whose root is a ConstraintLayout holding a card
 * and channel name and number text views. inflate inflates without attaching, adds the root to the
 * parent only on request, and then calls bind. bind builds an instance only when all three child
 * views are found.
 */
package com.next.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.next.iptv.R;


public final class SearchListItemBinding {
  private final ConstraintLayout rootView;

  public final CardView cardView;

  public final TextView channelNameTextView;

  public final TextView channelNumberTextView;

  private SearchListItemBinding(ConstraintLayout rootView, CardView cardView,
      TextView channelNameTextView, TextView channelNumberTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.channelNameTextView = channelNameTextView;
    this.channelNumberTextView = channelNumberTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SearchListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchListItemBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Unlike the card-rooted bindings, the card here is a child found by lookup, not the root
      // itself.
      id = R.id.card_view;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.channelNameTextView;
      TextView channelNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelNameTextView == null) {
        break missingId;
      }

      id = R.id.channelNumberTextView;
      TextView channelNumberTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelNumberTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after the
      // lookups succeed.
      return new SearchListItemBinding((ConstraintLayout) rootView, cardView, channelNameTextView,
          channelNumberTextView);
    }
    // id is the first missing view's ID, for example R.id.channelNumberTextView when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
