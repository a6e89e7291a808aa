/*
 * Binds one category list item: a card whose root is also exposed as cardView, and whose one
 * looked-up child is the category_id text view. inflate builds the item and bind checks that
 * child, throwing NullPointerException with its resource name when it is absent.
 */
package com.next.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.next.iptv.R;


public final class CategoryListItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView categoryId;

  private CategoryListItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView categoryId) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.categoryId = categoryId;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.category_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CategoryListItemBinding bind(@NonNull View rootView) {
    // On a missing required view, breaks out with that view's id.
    int id;
    missingId: {
      // cardView is the root itself, taken by a cast rather than a search, so it and rootView are
      // the same object. A root that is not a CardView throws ClassCastException before the child
      // lookup runs.
      CardView cardView = (CardView) rootView;

      id = R.id.category_id;
      TextView categoryId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryId == null) {
        break missingId;
      }

      return new CategoryListItemBinding((CardView) rootView, cardView, categoryId);
    }
    // Reached only when category_id, the single required child, was not found, so the message
    // always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
