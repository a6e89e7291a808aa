/*
 * View binding for the epg_list_item layout. It inflates the layout or wraps an already inflated
 * root, and exposes the card, channel logo, channel name and number, and three text views as final
 * fields. inflate never lets the inflater attach the root; it adds the root to the parent itself
 * when asked, then hands it to bind. bind is the only path to the private constructor, so an
 * instance exists only when all seven child views were found.
 */
package com.next.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.next.iptv.R;


public final class EpgListItemBinding {
  private final ConstraintLayout rootView;

  public final CardView cardViewEpg;

  public final ImageView epgChannelLogoItem;

  public final TextView epgChannelName;

  public final TextView epgChannelNumber;

  public final TextView epgKnowledgeOne;

  public final TextView epgKnowledgeThree;

  public final TextView epgKnowledgeTwo;

  private EpgListItemBinding(ConstraintLayout rootView, CardView cardViewEpg,
      ImageView epgChannelLogoItem, TextView epgChannelName,
      TextView epgChannelNumber, TextView epgKnowledgeOne,
      TextView epgKnowledgeThree, TextView epgKnowledgeTwo) {
    this.rootView = rootView;
    this.cardViewEpg = cardViewEpg;
    this.epgChannelLogoItem = epgChannelLogoItem;
    this.epgChannelName = epgChannelName;
    this.epgChannelNumber = epgChannelNumber;
    this.epgKnowledgeOne = epgKnowledgeOne;
    this.epgKnowledgeThree = epgKnowledgeThree;
    this.epgKnowledgeTwo = epgKnowledgeTwo;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EpgListItemBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  public static EpgListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while parent can still shape the root's layout
    // params; with attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.epg_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the missing view named when any required child ID is absent.
   */
  public static EpgListItemBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id still holding the missing view's ID; for example, if
    // epg_channel_name is absent, id is R.id.epg_channel_name and the message names that resource.
    missingId: {
      id = R.id.card_view_epg;
      CardView cardViewEpg = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewEpg == null) {
        break missingId;
      }

      id = R.id.epg_channel_logo_item;
      ImageView epgChannelLogoItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (epgChannelLogoItem == null) {
        break missingId;
      }

      id = R.id.epg_channel_name;
      TextView epgChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (epgChannelName == null) {
        break missingId;
      }

      id = R.id.epg_channel_number;
      TextView epgChannelNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (epgChannelNumber == null) {
        break missingId;
      }

      id = R.id.epg_knowledge_one;
      TextView epgKnowledgeOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (epgKnowledgeOne == null) {
        break missingId;
      }

      id = R.id.epg_knowledge_three;
      TextView epgKnowledgeThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (epgKnowledgeThree == null) {
        break missingId;
      }

      id = R.id.epg_knowledge_two;
      TextView epgKnowledgeTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (epgKnowledgeTwo == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException even
      // after every lookup succeeded.
      return new EpgListItemBinding((ConstraintLayout) rootView, cardViewEpg, epgChannelLogoItem,
          epgChannelName, epgChannelNumber, epgKnowledgeOne, epgKnowledgeThree, epgKnowledgeTwo);
    }
    // Reached only by a break, so id names the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
