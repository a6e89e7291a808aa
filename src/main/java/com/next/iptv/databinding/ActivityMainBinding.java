/*
 * Inflates or binds the main screen layout and returns one object whose final fields point at its
 * views, so callers reach them without repeated id lookups. Either inflate overload builds the
 * view tree and passes its root to bind. bind looks up each view by id under that root and then
 * calls the private constructor once with every result. Views marked @NonNull are checked in a
 * fixed order, and the first one absent ends the bind with a NullPointerException naming it. Views
 * marked @Nullable are looked up unchecked and may be left null.
 */
package com.next.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.next.iptv.R;


/**
 * Holds references only and never queries the tree again. Because every field is final, a view
 * removed or replaced after bind leaves its field pointing at the old object.
 */
public final class ActivityMainBinding {
  /**
   * Root of the bound tree, exposed through getRootView and getRoot. bind casts the view it is
   * given to RelativeLayout before storing it, so any other root type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView audioTrac;

  @NonNull
  public final TextView audioTracTwo;

  @NonNull
  public final TextView chName;

  @NonNull
  public final TextView chNameTwo;

  @Nullable
  public final ListView channelList;

  @Nullable
  public final TextView channelListTitle;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final ImageView channelLogoTwo;

  @NonNull
  public final TextView channelNo;

  @NonNull
  public final TextView channelNoTwo;

  @Nullable
  public final TextView channelNumarotor;

  @Nullable
  public final TextView channelNumarotorepg;

  @NonNull
  public final CardView channelPreview;

  @NonNull
  public final CardView channelPreviewTwo;

  @NonNull
  public final FrameLayout fragmentContainer;

  @Nullable
  public final TextView kalangun;

  @Nullable
  public final TextView kanalyukleme;

  /**
   * Not a separate child: bind fills it from the root view itself, so it is the same object as
   * rootView and getRootView().
   */
  @NonNull
  public final RelativeLayout mainRootLayout;

  @Nullable
  public final RecyclerView myRecyclerView;

  @NonNull
  public final PlayerView playerView;

  @Nullable
  public final TextView programName;

  @Nullable
  public final ProgressBar programProgressBar;

  @Nullable
  public final ProgressBar programProgressBartwo;

  @Nullable
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resolution;

  @NonNull
  public final TextView resolutionTwo;

  @Nullable
  public final ListView resultSearch;

  @Nullable
  public final SearchView searchBar;

  @Nullable
  public final CoordinatorLayout searchBarCoordiantorlayout;

  @Nullable
  public final TextView searchResultListTitle;

  @Nullable
  public final CardView searchcardview;

  @NonNull
  public final TextView texClock;

  @Nullable
  public final TextView texClockTwo;

  @Nullable
  public final TextView texClockhistory;

  @Nullable
  public final TextView texClockhistorytwo;

  /**
   * Paired with texClock but typed TextClock rather than TextView. The view with this id must be a
   * TextClock or a subclass of it, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final TextClock texClocktwo;

  @Nullable
  public final TextView textClockstart;

  @Nullable
  public final TextView textClockstarttwo;

  @Nullable
  public final TextView textClockstop;

  @Nullable
  public final TextView textClockstoptwo;

  @Nullable
  public final ProgressBar updateProgressBar;

  @NonNull
  public final TextView videoCodec;

  @NonNull
  public final TextView videoCodecTwo;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView audioTrac,
      @NonNull TextView audioTracTwo, @NonNull TextView chName, @NonNull TextView chNameTwo,
      @Nullable ListView channelList, @Nullable TextView channelListTitle,
      @NonNull ImageView channelLogo, @NonNull ImageView channelLogoTwo,
      @NonNull TextView channelNo, @NonNull TextView channelNoTwo,
      @Nullable TextView channelNumarotor, @Nullable TextView channelNumarotorepg,
      @NonNull CardView channelPreview, @NonNull CardView channelPreviewTwo,
      @NonNull FrameLayout fragmentContainer, @Nullable TextView kalangun,
      @Nullable TextView kanalyukleme, @NonNull RelativeLayout mainRootLayout,
      @Nullable RecyclerView myRecyclerView, @NonNull PlayerView playerView,
      @Nullable TextView programName, @Nullable ProgressBar programProgressBar,
      @Nullable ProgressBar programProgressBartwo, @Nullable ProgressBar progressBar,
      @NonNull TextView resolution, @NonNull TextView resolutionTwo,
      @Nullable ListView resultSearch, @Nullable SearchView searchBar,
      @Nullable CoordinatorLayout searchBarCoordiantorlayout,
      @Nullable TextView searchResultListTitle, @Nullable CardView searchcardview,
      @NonNull TextView texClock, @Nullable TextView texClockTwo,
      @Nullable TextView texClockhistory, @Nullable TextView texClockhistorytwo,
      @NonNull TextClock texClocktwo, @Nullable TextView textClockstart,
      @Nullable TextView textClockstarttwo, @Nullable TextView textClockstop,
      @Nullable TextView textClockstoptwo, @Nullable ProgressBar updateProgressBar,
      @NonNull TextView videoCodec, @NonNull TextView videoCodecTwo) {
    this.rootView = rootView;
    this.audioTrac = audioTrac;
    this.audioTracTwo = audioTracTwo;
    this.chName = chName;
    this.chNameTwo = chNameTwo;
    this.channelList = channelList;
    this.channelListTitle = channelListTitle;
    this.channelLogo = channelLogo;
    this.channelLogoTwo = channelLogoTwo;
    this.channelNo = channelNo;
    this.channelNoTwo = channelNoTwo;
    this.channelNumarotor = channelNumarotor;
    this.channelNumarotorepg = channelNumarotorepg;
    this.channelPreview = channelPreview;
    this.channelPreviewTwo = channelPreviewTwo;
    this.fragmentContainer = fragmentContainer;
    this.kalangun = kalangun;
    this.kanalyukleme = kanalyukleme;
    this.mainRootLayout = mainRootLayout;
    this.myRecyclerView = myRecyclerView;
    this.playerView = playerView;
    this.programName = programName;
    this.programProgressBar = programProgressBar;
    this.programProgressBartwo = programProgressBartwo;
    this.progressBar = progressBar;
    this.resolution = resolution;
    this.resolutionTwo = resolutionTwo;
    this.resultSearch = resultSearch;
    this.searchBar = searchBar;
    this.searchBarCoordiantorlayout = searchBarCoordiantorlayout;
    this.searchResultListTitle = searchResultListTitle;
    this.searchcardview = searchcardview;
    this.texClock = texClock;
    this.texClockTwo = texClockTwo;
    this.texClockhistory = texClockhistory;
    this.texClockhistorytwo = texClockhistorytwo;
    this.texClocktwo = texClocktwo;
    this.textClockstart = textClockstart;
    this.textClockstarttwo = textClockstarttwo;
    this.textClockstop = textClockstop;
    this.textClockstoptwo = textClockstoptwo;
    this.updateProgressBar = updateProgressBar;
    this.videoCodec = videoCodec;
    this.videoCodecTwo = videoCodecTwo;
  }

  /**
   * Returns the same object as getRootView, widened to View for code that only needs the plain
   * view type.
   */
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach. The returned root has no parent,
   * so the caller must place it, for example by passing getRoot() to setContentView.
   */
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView.
   */
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attachToParent is true. The parent only supplies the
    // root's layout params here, and the attach happens below through addView, so this call
    // returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. A missing required view therefore throws only after the root
    // has already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree came from this layout, including one inflated elsewhere, and never
   * inflates anything itself.
   */
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On a missing required view, breaks out with that view's id.
    int id;
    // The labelled block lets each failed check leave with a single break. The code after the
    // block runs only on a break, because a full pass returns from inside it.
    missingId: {
      // id is set before each required lookup so that, at a break, it still names the view that
      // was not found. Example: if audio_trac and audio_trac_two are found but ch_name is not, id
      // equals R.id.ch_name when control leaves the block, and no later view is looked up.
      id = R.id.audio_trac;
      TextView audioTrac = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (audioTrac == null) {
        break missingId;
      }

      id = R.id.audio_trac_two;
      TextView audioTracTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (audioTracTwo == null) {
        break missingId;
      }

      id = R.id.ch_name;
      TextView chName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chName == null) {
        break missingId;
      }

      id = R.id.ch_name_two;
      TextView chNameTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chNameTwo == null) {
        break missingId;
      }

      // Optional lookups pass the id directly and leave the id variable alone, since a null result
      // here is allowed and never reported.
      ListView channelList = (ListView) ViewBindings.findChildViewById(rootView, R.id.channel_list);

      TextView channelListTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.channel_list_title);

      id = R.id.channel_logo;
      ImageView channelLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.channel_logo_two;
      ImageView channelLogoTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelLogoTwo == null) {
        break missingId;
      }

      id = R.id.channel_no;
      TextView channelNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelNo == null) {
        break missingId;
      }

      id = R.id.channel_no_two;
      TextView channelNoTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelNoTwo == null) {
        break missingId;
      }

      TextView channelNumarotor = (TextView) ViewBindings.findChildViewById(rootView, R.id.channel_numarotor);

      TextView channelNumarotorepg = (TextView) ViewBindings.findChildViewById(rootView, R.id.channel_numarotorepg);

      id = R.id.channel_preview;
      CardView channelPreview = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (channelPreview == null) {
        break missingId;
      }

      id = R.id.channel_preview_two;
      CardView channelPreviewTwo = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (channelPreviewTwo == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      TextView kalangun = (TextView) ViewBindings.findChildViewById(rootView, R.id.kalangun);

      TextView kanalyukleme = (TextView) ViewBindings.findChildViewById(rootView, R.id.kanalyukleme);

      // Taken by a cast rather than a lookup, so it never fails a null check. If rootView is not a
      // RelativeLayout, this throws ClassCastException instead, after the earlier required views
      // have already been found.
      RelativeLayout mainRootLayout = (RelativeLayout) rootView;

      RecyclerView myRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.myRecyclerView);

      id = R.id.player_view;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      TextView programName = (TextView) ViewBindings.findChildViewById(rootView, R.id.program_name);

      ProgressBar programProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.programProgressBar);

      ProgressBar programProgressBartwo = (ProgressBar) ViewBindings.findChildViewById(rootView,
          R.id.programProgressBartwo);

      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);

      id = R.id.resolution;
      TextView resolution = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resolution == null) {
        break missingId;
      }

      id = R.id.resolution_two;
      TextView resolutionTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resolutionTwo == null) {
        break missingId;
      }

      ListView resultSearch = (ListView) ViewBindings.findChildViewById(rootView, R.id.result_search);

      SearchView searchBar = (SearchView) ViewBindings.findChildViewById(rootView, R.id.search_bar);

      CoordinatorLayout searchBarCoordiantorlayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView,
          R.id.search_bar_coordiantorlayout);

      TextView searchResultListTitle = (TextView) ViewBindings.findChildViewById(rootView,
          R.id.search_result_list_title);

      CardView searchcardview = (CardView) ViewBindings.findChildViewById(rootView, R.id.searchcardview);

      id = R.id.texClock;
      TextView texClock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (texClock == null) {
        break missingId;
      }

      TextView texClockTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.texClock_two);

      TextView texClockhistory = (TextView) ViewBindings.findChildViewById(rootView, R.id.texClockhistory);

      TextView texClockhistorytwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.texClockhistorytwo);

      id = R.id.texClocktwo;
      // The cast needs a TextClock here, while texClock above only needs to be a TextView.
      TextClock texClocktwo = (TextClock) ViewBindings.findChildViewById(rootView, id);
      if (texClocktwo == null) {
        break missingId;
      }

      TextView textClockstart = (TextView) ViewBindings.findChildViewById(rootView, R.id.textClockstart);

      TextView textClockstarttwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.textClockstarttwo);

      TextView textClockstop = (TextView) ViewBindings.findChildViewById(rootView, R.id.textClockstop);

      TextView textClockstoptwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.textClockstoptwo);

      ProgressBar updateProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.updateProgressBar);

      id = R.id.video_codec;
      TextView videoCodec = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoCodec == null) {
        break missingId;
      }

      id = R.id.video_codec_two;
      TextView videoCodecTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoCodecTwo == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The argument order must match the
      // constructor's parameter list exactly, and many neighbours share a type, so swapping two
      // TextViews would still compile but bind the wrong views.
      return new ActivityMainBinding((RelativeLayout) rootView, audioTrac, audioTracTwo, chName,
          chNameTwo, channelList, channelListTitle, channelLogo, channelLogoTwo, channelNo,
          channelNoTwo, channelNumarotor, channelNumarotorepg, channelPreview, channelPreviewTwo,
          fragmentContainer, kalangun, kanalyukleme, mainRootLayout, myRecyclerView, playerView,
          programName, programProgressBar, programProgressBartwo, progressBar, resolution,
          resolutionTwo, resultSearch, searchBar, searchBarCoordiantorlayout, searchResultListTitle,
          searchcardview, texClock, texClockTwo, texClockhistory, texClockhistorytwo, texClocktwo,
          textClockstart, textClockstarttwo, textClockstop, textClockstoptwo, updateProgressBar,
          videoCodec, videoCodecTwo);
    }
    // Turns the numeric id of the first missing required view into its resource name for the
    // message. The bind then throws.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly bound object. In the
    // ch_name example the message is the prefix followed by the name getResourceName returns for
    // R.id.ch_name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
