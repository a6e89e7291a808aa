/*
 * Binds a dialog layout of a FrameLayout root with twelve required child views: four text views,
 * four LinearLayouts and four MaterialButtons. The LinearLayouts and buttons come in pairs whose
 * ids differ only by the Floating suffix, such as frmMenu and frmMenuFloating. inflate builds the
 * tree and calls bind. bind checks every child in a fixed order and throws NullPointerException
 * naming the first one missing, so a returned binding never holds a null view.
 */
package com.next.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.next.iptv.R;


/**
 * Unlike the list-item bindings, no field here aliases the root. All twelve public fields are
 * children found by id.
 */
public final class CustomExitDialogExampleBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView epgText;

  /**
   * Each LinearLayout field has a MaterialButton partner with the same name plus Floating. They
   * are separate views found by separate ids, and bind requires both of them.
   */
  @NonNull
  public final LinearLayout frmMenu;

  @NonNull
  public final MaterialButton frmMenuFloating;

  @NonNull
  public final LinearLayout frmMenuKategori;

  @NonNull
  public final MaterialButton frmMenuKategoriFloating;

  @NonNull
  public final LinearLayout frmSearch;

  @NonNull
  public final MaterialButton frmSearchFloating;

  @NonNull
  public final LinearLayout frmYes;

  @NonNull
  public final MaterialButton frmYesFloating;

  @NonNull
  public final TextView searchText;

  /**
   * Private, and bind is the only caller, after all twelve views have been found. The arguments go
   * into the fields unchanged.
   */
  private CustomExitDialogExampleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView categoryText, @NonNull TextView closeText, @NonNull TextView epgText,
      @NonNull LinearLayout frmMenu, @NonNull MaterialButton frmMenuFloating,
      @NonNull LinearLayout frmMenuKategori, @NonNull MaterialButton frmMenuKategoriFloating,
      @NonNull LinearLayout frmSearch, @NonNull MaterialButton frmSearchFloating,
      @NonNull LinearLayout frmYes, @NonNull MaterialButton frmYesFloating,
      @NonNull TextView searchText) {
    this.rootView = rootView;
    this.categoryText = categoryText;
    this.closeText = closeText;
    this.epgText = epgText;
    this.frmMenu = frmMenu;
    this.frmMenuFloating = frmMenuFloating;
    this.frmMenuKategori = frmMenuKategori;
    this.frmMenuKategoriFloating = frmMenuKategoriFloating;
    this.frmSearch = frmSearch;
    this.frmSearchFloating = frmSearchFloating;
    this.frmYes = frmYes;
    this.frmYesFloating = frmYesFloating;
    this.searchText = searchText;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  public static CustomExitDialogExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.custom_exit_dialog_example unattached. When attachToParent is true it adds
   * the root to parent, which must then be non-null. bind runs after that, so a failed bind can
   * leave the root already attached.
   */
  public static CustomExitDialogExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_exit_dialog_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomExitDialogExampleBinding bind(@NonNull View rootView) {
    // On a missing required view, breaks out with that view's id.
    int id;
    missingId: {
      // Checks run in alphabetical field order, with text views, layouts and buttons mixed
      // together. For a layout lacking both closeText and searchText, the error names closeText,
      // because the break there ends the search before searchText is reached.
      id = R.id.categoryText;
      TextView categoryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.closeText;
      TextView closeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.epgText;
      TextView epgText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (epgText == null) {
        break missingId;
      }

      id = R.id.frmMenu;
      LinearLayout frmMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frmMenu == null) {
        break missingId;
      }

      id = R.id.frmMenuFloating;
      // The cast expects a MaterialButton. A plain Button under this id would be found but would
      // throw ClassCastException rather than the missing-view error.
      MaterialButton frmMenuFloating = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (frmMenuFloating == null) {
        break missingId;
      }

      id = R.id.frmMenuKategori;
      LinearLayout frmMenuKategori = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frmMenuKategori == null) {
        break missingId;
      }

      id = R.id.frmMenuKategoriFloating;
      MaterialButton frmMenuKategoriFloating = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (frmMenuKategoriFloating == null) {
        break missingId;
      }

      id = R.id.frmSearch;
      LinearLayout frmSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frmSearch == null) {
        break missingId;
      }

      id = R.id.frmSearchFloating;
      MaterialButton frmSearchFloating = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (frmSearchFloating == null) {
        break missingId;
      }

      id = R.id.frmYes;
      LinearLayout frmYes = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frmYes == null) {
        break missingId;
      }

      id = R.id.frmYesFloating;
      MaterialButton frmYesFloating = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (frmYesFloating == null) {
        break missingId;
      }

      id = R.id.searchText;
      TextView searchText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The FrameLayout cast on the root comes last, after all twelve lookups, so a wrong root
      // type is reported only when every child exists.
      return new CustomExitDialogExampleBinding((FrameLayout) rootView, categoryText, closeText,
          epgText, frmMenu, frmMenuFloating, frmMenuKategori, frmMenuKategoriFloating, frmSearch,
          frmSearchFloating, frmYes, frmYesFloating, searchText);
    }
    // Resolves the id of the first missing view to its resource name for the message.
    // The bind then throws NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
