/*
 * Binds the splash layout, whose only child reference is the splash VideoView. inflate builds the
 * tree and calls bind, which finds the video view by id and throws NullPointerException if it is
 * absent.
 */
package com.next.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.next.iptv.R;


public final class ActivitySplashBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoView splashVideo;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoView splashVideo) {
    this.rootView = rootView;
    this.splashVideo = splashVideo;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // parent must be non-null when attachToParent is true, because the root is inflated unattached
    // and added here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // On a missing required view, breaks out with that view's id.
    int id;
    missingId: {
      id = R.id.splash_video;
      VideoView splashVideo = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (splashVideo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the video view is found. A wrong root type
      // therefore shows up as ClassCastException, not as a missing-view error.
      return new ActivitySplashBinding((ConstraintLayout) rootView, splashVideo);
    }
    // When the required view is missing, its resource name goes into the message.
    // The bind then throws NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
