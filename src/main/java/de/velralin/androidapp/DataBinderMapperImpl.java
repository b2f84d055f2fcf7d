/*
 * Maps the app's layout resource ids to their binding classes and back, and bind ids to names.
 * getDataBinder turns a layout id into a local number through INTERNAL_LAYOUT_ID_LOOKUP, then
 * checks that the root view's tag names that same layout before it builds the binding. getLayoutId
 * goes the other way, from tag to layout id. Layouts and ids not found here yield null or 0.
 * collectDependencies supplies one further mapper for the data binding library's base adapters.
 */
package de.velralin.androidapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.velralin.androidapp.databinding.ActivityCoreExampleBindingImpl;
import de.velralin.androidapp.databinding.ActivityWebViewBindingImpl;
import de.velralin.androidapp.databinding.FragmentAppInfoBindingImpl;
import de.velralin.androidapp.databinding.FragmentContactBindingImpl;
import de.velralin.androidapp.databinding.FragmentNestedWebViewBindingImpl;
import de.velralin.androidapp.databinding.ItemChannelContentBindingImpl;
import de.velralin.androidapp.databinding.ItemMenuChildBindingImpl;
import de.velralin.androidapp.databinding.ItemMenuGroupedBindingImpl;
import de.velralin.androidapp.databinding.LayoutNoInternetBindingImpl;
import de.velralin.androidapp.databinding.LayoutServerErrorBindingImpl;
import de.velralin.androidapp.databinding.PartActionBarWebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the app's layouts to their binding classes, in the same way as the framework modules'
 * mappers: layout id to a local number, then the root tag must name the same layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers only need to be distinct and above zero, because getDataBinder treats 0 as not
   * found. They need not be consecutive: 4 is not used and fragment_nested_web_view takes 8.
   */
  private static final int LAYOUT_ACTIVITYWEBVIEW = 1;

  private static final int LAYOUT_FRAGMENTAPPINFO = 2;

  private static final int LAYOUT_FRAGMENTCONTACT = 3;


  private static final int LAYOUT_FRAGMENTNESTEDWEBVIEW = 8;

  private static final int LAYOUT_LAYOUTNOINTERNET = 5;

  private static final int LAYOUT_LAYOUTSERVERERROR = 6;

  private static final int LAYOUT_PARTACTIONBARWEBVIEW = 7;

  private static final int LAYOUT_ACTIVITYCOREEXAMPLE = 9;

  private static final int LAYOUT_ITEMCHANNELCONTENT = 10;

  private static final int LAYOUT_ITEMMENUCHILD = 11;

  private static final int LAYOUT_ITEMMENUGROUPED = 12;

  /**
   * Keys are R.layout ids and values the LAYOUT_ constants; the capacity of 11 matches the eleven
   * entries put below. SparseIntArray.get returns 0 for an absent key, which is why no constant
   * may be 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.velralin.androidapp.R.layout.activity_core_example, LAYOUT_ACTIVITYCOREEXAMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.velralin.androidapp.R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.velralin.androidapp.R.layout.fragment_app_info, LAYOUT_FRAGMENTAPPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.velralin.androidapp.R.layout.fragment_contact, LAYOUT_FRAGMENTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.velralin.androidapp.R.layout.fragment_nested_web_view, LAYOUT_FRAGMENTNESTEDWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.velralin.androidapp.R.layout.item_channel_content, LAYOUT_ITEMCHANNELCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.velralin.androidapp.R.layout.item_menu_child, LAYOUT_ITEMMENUCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.velralin.androidapp.R.layout.item_menu_grouped, LAYOUT_ITEMMENUGROUPED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.velralin.androidapp.R.layout.layout_no_internet, LAYOUT_LAYOUTNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.velralin.androidapp.R.layout.layout_server_error, LAYOUT_LAYOUTSERVERERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.velralin.androidapp.R.layout.part_action_bar_web_view, LAYOUT_PARTACTIONBARWEBVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Example: R.layout.fragment_contact gives 3. A layout id absent from the table gives 0, and
    // the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root carries no tag cannot be checked against its layout, so this is
      // treated as an error rather than as a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag "layout/<name>_0" of its own layout. Any other tag
      // throws IllegalArgumentException naming the tag that was received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOREEXAMPLE: {
          if("layout/activity_core_example_0".equals(tag)) {
            return new ActivityCoreExampleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_core_example is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPINFO: {
          if("layout/fragment_app_info_0".equals(tag)) {
            return new FragmentAppInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACT: {
          if("layout/fragment_contact_0".equals(tag)) {
            return new FragmentContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNESTEDWEBVIEW: {
          if("layout/fragment_nested_web_view_0".equals(tag)) {
            return new FragmentNestedWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nested_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELCONTENT: {
          if("layout/item_channel_content_0".equals(tag)) {
            return new ItemChannelContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENUCHILD: {
          if("layout/item_menu_child_0".equals(tag)) {
            return new ItemMenuChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENUGROUPED: {
          if("layout/item_menu_grouped_0".equals(tag)) {
            return new ItemMenuGroupedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_grouped is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOINTERNET: {
          if("layout/layout_no_internet_0".equals(tag)) {
            return new LayoutNoInternetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_no_internet is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSERVERERROR: {
          if("layout/layout_server_error_0".equals(tag)) {
            return new LayoutServerErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_server_error is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTACTIONBARWEBVIEW: {
          if("layout/part_action_bar_web_view_0".equals(tag)) {
            return new PartActionBarWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for part_action_bar_web_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, because each of the
    // eleven local numbers has a case that returns or throws.
    return null;
  }

  /**
   * Only the tag of views[0] is checked. A null or empty array returns null at once, and a known
   * layout whose first view is untagged throws. Because the switch has no cases, every other call
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check above: "layout/fragment_contact_0" gives R.layout.fragment_contact. A
   * null or unknown tag gives 0, the same no-layout value INTERNAL_LAYOUT_ID_LOOKUP uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 48 are not in the table, so the result for them is null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call returns a new list holding the single base adapters mapper; the capacity of 1
   * matches that one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors BR: each key is the value of a BR constant and each value is its name, from 0 to 48,
   * so there are 49 slots. A name added to BR needs an entry here with the same number, or
   * convertBrIdToString returns null for it. As a nested class, its table is built on first use
   * rather than when the mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(49);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "aspectRatio");
      sKeys.put(2, "autoPlayEnabled");
      sKeys.put(3, "backgroundColorRes");
      sKeys.put(4, "canGoBack");
      sKeys.put(5, "closeButtonInTalkBackFocus");
      sKeys.put(6, "controlListener");
      sKeys.put(7, "controlsAlpha");
      sKeys.put(8, "currentPosition");
      sKeys.put(9, "currentSubTitleUrl");
      sKeys.put(10, "duration");
      sKeys.put(11, "expandSpeedOptions");
      sKeys.put(12, "extended");
      sKeys.put(13, "firstVisibleItemPosition");
      sKeys.put(14, "hasReachedEndPosition");
      sKeys.put(15, "inFullScreen");
      sKeys.put(16, "isBuffering");
      sKeys.put(17, "isLive");
      sKeys.put(18, "isMuted");
      sKeys.put(19, "isPlaying");
      sKeys.put(20, "isScreenReaderIsActive");
      sKeys.put(21, "item");
      sKeys.put(22, "itemPresenter");
      sKeys.put(23, "lastVisibleItemPosition");
      sKeys.put(24, "liveStreamScheme");
      sKeys.put(25, "onBack");
      sKeys.put(26, "onBackClickListener");
      sKeys.put(27, "onClose");
      sKeys.put(28, "onCloseClickListener");
      sKeys.put(29, "playBackSpeed");
      sKeys.put(30, "playbackSpeedIndex");
      sKeys.put(31, "playbackSpeedText");
      sKeys.put(32, "presenter");
      sKeys.put(33, "progressChangeListener");
      sKeys.put(34, "replayButtonInTalkBackFocus");
      sKeys.put(35, "settingsTitleTopSpace");
      sKeys.put(36, "showControls");
      sKeys.put(37, "showFullscreen");
      sKeys.put(38, "showFullscreenButton");
      sKeys.put(39, "showSettings");
      sKeys.put(40, "showSubtitles");
      sKeys.put(41, "startPosition");
      sKeys.put(42, "title");
      sKeys.put(43, "value");
      sKeys.put(44, "videoLoopEnabled");
      sKeys.put(45, "videoSubTitle");
      sKeys.put(46, "videoTitle");
      sKeys.put(47, "videoUrl");
      sKeys.put(48, "visibility");
    }
  }

  /**
   * Keys are exactly the root tags getDataBinder accepts, and each maps to the R.layout id that
   * INTERNAL_LAYOUT_ID_LOOKUP keys on. A layout's tag and id therefore have to be changed in both
   * tables and in its switch case together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_core_example_0", de.velralin.androidapp.R.layout.activity_core_example);
      sKeys.put("layout/activity_web_view_0", de.velralin.androidapp.R.layout.activity_web_view);
      sKeys.put("layout/fragment_app_info_0", de.velralin.androidapp.R.layout.fragment_app_info);
      sKeys.put("layout/fragment_contact_0", de.velralin.androidapp.R.layout.fragment_contact);
      sKeys.put("layout/fragment_nested_web_view_0", de.velralin.androidapp.R.layout.fragment_nested_web_view);
      sKeys.put("layout/item_channel_content_0", de.velralin.androidapp.R.layout.item_channel_content);
      sKeys.put("layout/item_menu_child_0", de.velralin.androidapp.R.layout.item_menu_child);
      sKeys.put("layout/item_menu_grouped_0", de.velralin.androidapp.R.layout.item_menu_grouped);
      sKeys.put("layout/layout_no_internet_0", de.velralin.androidapp.R.layout.layout_no_internet);
      sKeys.put("layout/layout_server_error_0", de.velralin.androidapp.R.layout.layout_server_error);
      sKeys.put("layout/part_action_bar_web_view_0", de.velralin.androidapp.R.layout.part_action_bar_web_view);
    }
  }
}
