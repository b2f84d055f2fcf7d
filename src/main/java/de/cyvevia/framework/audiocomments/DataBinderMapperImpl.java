/*
 * Turns a view inflated from one of this module's 15 data-binding layouts into the matching
 * generated binding object, and answers the reverse lookups the data-binding runtime asks of a
 * mapper. A layout resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a small local
 * constant, which selects a switch case that checks the root view's tag before constructing the
 * binding. getLayoutId goes the other way, from tag string to resource id, and convertBrIdToString
 * goes from a property id to its name, each through a nested table that is built on first use.
 * collectDependencies names the mappers of seven other modules so that layouts they own can be
 * resolved too.
 */
package de.cyvevia.framework.audiocomments;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.cyvevia.framework.audiocomments.databinding.FragmentAudioCommentDialogBindingImpl;
import de.cyvevia.framework.audiocomments.databinding.FragmentEpisodesListBindingImpl;
import de.cyvevia.framework.audiocomments.databinding.FragmentMyCommentsBindingImpl;
import de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentBindingImpl;
import de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentItemBindingImpl;
import de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentNotificationSnackbarBindingImpl;
import de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentPreviewBindingImpl;
import de.cyvevia.framework.audiocomments.databinding.ViewAudioCommentRecorderBindingImpl;
import de.cyvevia.framework.audiocomments.databinding.ViewAuthMainBindingImpl;
import de.cyvevia.framework.audiocomments.databinding.ViewAuthOtpValidationBindingImpl;
import de.cyvevia.framework.audiocomments.databinding.ViewAuthPhoneInputBindingImpl;
import de.cyvevia.framework.audiocomments.databinding.ViewEpisodeListItemBindingImpl;
import de.cyvevia.framework.audiocomments.databinding.ViewMyCommentsListBindingImpl;
import de.cyvevia.framework.audiocomments.databinding.ViewMyCommentsListItemBindingImpl;
import de.cyvevia.framework.audiocomments.databinding.ViewMyLoginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * can only mean the layout is not one of this module's.
   */
  private static final int LAYOUT_FRAGMENTAUDIOCOMMENTDIALOG = 1;

  private static final int LAYOUT_FRAGMENTEPISODESLIST = 2;

  private static final int LAYOUT_FRAGMENTMYCOMMENTS = 3;

  private static final int LAYOUT_VIEWAUDIOCOMMENT = 4;

  private static final int LAYOUT_VIEWAUDIOCOMMENTITEM = 5;

  private static final int LAYOUT_VIEWAUDIOCOMMENTNOTIFICATIONSNACKBAR = 6;

  private static final int LAYOUT_VIEWAUDIOCOMMENTPREVIEW = 7;

  private static final int LAYOUT_VIEWAUDIOCOMMENTRECORDER = 8;

  private static final int LAYOUT_VIEWAUTHMAIN = 9;

  private static final int LAYOUT_VIEWAUTHOTPVALIDATION = 10;

  private static final int LAYOUT_VIEWAUTHPHONEINPUT = 11;

  private static final int LAYOUT_VIEWEPISODELISTITEM = 12;

  private static final int LAYOUT_VIEWMYCOMMENTSLIST = 13;

  private static final int LAYOUT_VIEWMYCOMMENTSLISTITEM = 14;

  private static final int LAYOUT_VIEWMYLOGIN = 15;

  /**
   * Maps each layout resource id to a local number from 1 to 15; the R.layout values are only read
   * at runtime here, and the switch in getDataBinder uses the local constants as its case labels
   * instead.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Filled once when the class loads, before any getDataBinder call can read it; its 15 entries
    // match the capacity given above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.cyvevia.framework.audiocomments.R.layout.fragment_audio_comment_dialog, LAYOUT_FRAGMENTAUDIOCOMMENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.cyvevia.framework.audiocomments.R.layout.fragment_episodes_list, LAYOUT_FRAGMENTEPISODESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.cyvevia.framework.audiocomments.R.layout.fragment_my_comments, LAYOUT_FRAGMENTMYCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.cyvevia.framework.audiocomments.R.layout.view_audio_comment, LAYOUT_VIEWAUDIOCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.cyvevia.framework.audiocomments.R.layout.view_audio_comment_item, LAYOUT_VIEWAUDIOCOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.cyvevia.framework.audiocomments.R.layout.view_audio_comment_notification_snackbar, LAYOUT_VIEWAUDIOCOMMENTNOTIFICATIONSNACKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.cyvevia.framework.audiocomments.R.layout.view_audio_comment_preview, LAYOUT_VIEWAUDIOCOMMENTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.cyvevia.framework.audiocomments.R.layout.view_audio_comment_recorder, LAYOUT_VIEWAUDIOCOMMENTRECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.cyvevia.framework.audiocomments.R.layout.view_auth_main, LAYOUT_VIEWAUTHMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.cyvevia.framework.audiocomments.R.layout.view_auth_otp_validation, LAYOUT_VIEWAUTHOTPVALIDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.cyvevia.framework.audiocomments.R.layout.view_auth_phone_input, LAYOUT_VIEWAUTHPHONEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.cyvevia.framework.audiocomments.R.layout.view_episode_list_item, LAYOUT_VIEWEPISODELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.cyvevia.framework.audiocomments.R.layout.view_my_comments_list, LAYOUT_VIEWMYCOMMENTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.cyvevia.framework.audiocomments.R.layout.view_my_comments_list_item, LAYOUT_VIEWMYCOMMENTSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.cyvevia.framework.audiocomments.R.layout.view_my_login, LAYOUT_VIEWMYLOGIN);
  }

  /**
   * Builds the binding for a single root view. Example: layoutId R.layout.fragment_my_comments
   * maps to 3, the tag must then be exactly "layout/fragment_my_comments_0", and a
   * FragmentMyCommentsBindingImpl wrapping the view is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layoutId that is not in the table looks up as 0, skips the tag check entirely and ends in
    // the null return at the bottom.
    if(localizedLayoutId > 0) {
      // The tag identifies which layout variant the view came from; a view of a known layout with
      // no tag cannot be matched and fails with a RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTAUDIOCOMMENTDIALOG: {
          // Each case accepts only the _0 tag of its layout; the literal string is the receiver of
          // equals, so a tag that is not a String simply fails the comparison.
          if("layout/fragment_audio_comment_dialog_0".equals(tag)) {
            return new FragmentAudioCommentDialogBindingImpl(component, view);
          }
          // A tag belonging to a different layout or variant raises IllegalArgumentException
          // naming the expected layout and the tag actually found.
          throw new IllegalArgumentException("The tag for fragment_audio_comment_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEPISODESLIST: {
          if("layout/fragment_episodes_list_0".equals(tag)) {
            return new FragmentEpisodesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_episodes_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYCOMMENTS: {
          if("layout/fragment_my_comments_0".equals(tag)) {
            return new FragmentMyCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAUDIOCOMMENT: {
          if("layout/view_audio_comment_0".equals(tag)) {
            return new ViewAudioCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_audio_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAUDIOCOMMENTITEM: {
          if("layout/view_audio_comment_item_0".equals(tag)) {
            return new ViewAudioCommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_audio_comment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAUDIOCOMMENTNOTIFICATIONSNACKBAR: {
          if("layout/view_audio_comment_notification_snackbar_0".equals(tag)) {
            return new ViewAudioCommentNotificationSnackbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_audio_comment_notification_snackbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAUDIOCOMMENTPREVIEW: {
          if("layout/view_audio_comment_preview_0".equals(tag)) {
            return new ViewAudioCommentPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_audio_comment_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAUDIOCOMMENTRECORDER: {
          if("layout/view_audio_comment_recorder_0".equals(tag)) {
            return new ViewAudioCommentRecorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_audio_comment_recorder is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAUTHMAIN: {
          if("layout/view_auth_main_0".equals(tag)) {
            return new ViewAuthMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_auth_main is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAUTHOTPVALIDATION: {
          if("layout/view_auth_otp_validation_0".equals(tag)) {
            return new ViewAuthOtpValidationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_auth_otp_validation is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWAUTHPHONEINPUT: {
          if("layout/view_auth_phone_input_0".equals(tag)) {
            return new ViewAuthPhoneInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_auth_phone_input is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEPISODELISTITEM: {
          if("layout/view_episode_list_item_0".equals(tag)) {
            return new ViewEpisodeListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_episode_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMYCOMMENTSLIST: {
          if("layout/view_my_comments_list_0".equals(tag)) {
            return new ViewMyCommentsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_my_comments_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMYCOMMENTSLISTITEM: {
          if("layout/view_my_comments_list_item_0".equals(tag)) {
            return new ViewMyCommentsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_my_comments_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMYLOGIN: {
          if("layout/view_my_login_0".equals(tag)) {
            return new ViewMyLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_my_login is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for layoutId, so another mapper, such
    // as those listed in collectDependencies, can be tried.
    return null;
  }

  /**
   * Variant for a layout whose root is several views; only the tag of the first view is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, which guarantees that views[0] below
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are no case labels, so even a known layout with a tagged first view falls through to
      // return null; a missing tag still throws first.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag string back to its layout resource id, giving 0 for a null or
   * unrecognised tag. Example: "layout/view_my_login_0" returns R.layout.view_my_login, while
   * "layout/view_my_login_1" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here is what first loads that nested class and runs its
    // static block, so the map is built on the first call.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing the Integer, which would otherwise throw
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for localId in InnerBrLookup, or null when the id has no entry, since
   * SparseArray.get yields null for a missing key; only ids 0 through 18 have entries.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the modules this one depends on, so that their layouts are found by the
   * data-binding runtime alongside this module's.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 7 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.renvivex.mvplib.DataBinderMapperImpl());
    result.add(new de.cyvevia.framework.audioplayer.DataBinderMapperImpl());
    result.add(new de.cyvevia.framework.core.DataBinderMapperImpl());
    result.add(new de.cyvevia.framework.sharedinterfaces.DataBinderMapperImpl());
    result.add(new de.cyvevia.framework.sharing.DataBinderMapperImpl());
    result.add(new dev.chrisbanes.insetter.dbx.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property id-to-name table; as with InnerLayoutIdLookup, its static block runs only
   * when sKeys is first read.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 20 leaves room for the 19 entries, ids 0 through 18.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "liveStreamScheme");
      sKeys.put(2, "playbackSpeedText");
      sKeys.put(3, "playbackSpeedIndex");
      sKeys.put(4, "item");
      sKeys.put(5, "presenter");
      sKeys.put(6, "backgroundColorRes");
      sKeys.put(7, "itemPresenter");
      sKeys.put(8, "visibility");
      sKeys.put(9, "canGoBack");
      sKeys.put(10, "firstVisibleItemPosition");
      sKeys.put(11, "title");
      sKeys.put(12, "extended");
      sKeys.put(13, "onCloseClickListener");
      sKeys.put(14, "onBack");
      sKeys.put(15, "onClose");
      sKeys.put(16, "lastVisibleItemPosition");
      sKeys.put(17, "onBackClickListener");
      sKeys.put(18, "value");
    }
  }

  /**
   * Holds the tag-to-resource-id map used by getLayoutId, with one key for each of the 15 layouts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Keys are the same literal tag strings that the switch cases in getDataBinder accept, so a
      // tag recognised there resolves here to the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps
      // back to the matching local constant.
      sKeys.put("layout/fragment_audio_comment_dialog_0", de.cyvevia.framework.audiocomments.R.layout.fragment_audio_comment_dialog);
      sKeys.put("layout/fragment_episodes_list_0", de.cyvevia.framework.audiocomments.R.layout.fragment_episodes_list);
      sKeys.put("layout/fragment_my_comments_0", de.cyvevia.framework.audiocomments.R.layout.fragment_my_comments);
      sKeys.put("layout/view_audio_comment_0", de.cyvevia.framework.audiocomments.R.layout.view_audio_comment);
      sKeys.put("layout/view_audio_comment_item_0", de.cyvevia.framework.audiocomments.R.layout.view_audio_comment_item);
      sKeys.put("layout/view_audio_comment_notification_snackbar_0", de.cyvevia.framework.audiocomments.R.layout.view_audio_comment_notification_snackbar);
      sKeys.put("layout/view_audio_comment_preview_0", de.cyvevia.framework.audiocomments.R.layout.view_audio_comment_preview);
      sKeys.put("layout/view_audio_comment_recorder_0", de.cyvevia.framework.audiocomments.R.layout.view_audio_comment_recorder);
      sKeys.put("layout/view_auth_main_0", de.cyvevia.framework.audiocomments.R.layout.view_auth_main);
      sKeys.put("layout/view_auth_otp_validation_0", de.cyvevia.framework.audiocomments.R.layout.view_auth_otp_validation);
      sKeys.put("layout/view_auth_phone_input_0", de.cyvevia.framework.audiocomments.R.layout.view_auth_phone_input);
      sKeys.put("layout/view_episode_list_item_0", de.cyvevia.framework.audiocomments.R.layout.view_episode_list_item);
      sKeys.put("layout/view_my_comments_list_0", de.cyvevia.framework.audiocomments.R.layout.view_my_comments_list);
      sKeys.put("layout/view_my_comments_list_item_0", de.cyvevia.framework.audiocomments.R.layout.view_my_comments_list_item);
      sKeys.put("layout/view_my_login_0", de.cyvevia.framework.audiocomments.R.layout.view_my_login);
    }
  }
}
