/*
 * Maps layout ids, layout tags and property ids for the data-binding runtime of this module, and
 * lists the mappers of the modules it depends on. Both layout tables start empty and nothing in
 * this class fills them, so both getDataBinder overloads return null and getLayoutId returns 0 for
 * every input. Only the property-id table and the dependency list carry data.
 */
package de.cyvevia.framework.mediacontent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray reads a missing key as 0, so with no entries every lookup gives 0 and the tag
   * checks below are skipped.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag maps to 0 rather than to null, which avoids unboxing a null Integer.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 18; for example, 5 gives "item" and 19 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Eight mappers, matching the initial capacity; the first is the base-adapters mapper from the
    // library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.renvivex.mvplib.DataBinderMapperImpl());
    result.add(new de.cyvevia.framework.audiocomments.DataBinderMapperImpl());
    result.add(new de.cyvevia.framework.audioplayer.DataBinderMapperImpl());
    result.add(new de.cyvevia.framework.core.DataBinderMapperImpl());
    result.add(new de.cyvevia.framework.sharedinterfaces.DataBinderMapperImpl());
    result.add(new de.cyvevia.framework.sharing.DataBinderMapperImpl());
    result.add(new dev.chrisbanes.insetter.dbx.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holder class: its table is built by the static block on first access to sKeys, not when the
     * outer class loads.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "backgroundColorRes");
      sKeys.put(2, "canGoBack");
      sKeys.put(3, "extended");
      sKeys.put(4, "firstVisibleItemPosition");
      sKeys.put(5, "item");
      sKeys.put(6, "itemPresenter");
      sKeys.put(7, "lastVisibleItemPosition");
      sKeys.put(8, "liveStreamScheme");
      sKeys.put(9, "onBack");
      sKeys.put(10, "onBackClickListener");
      sKeys.put(11, "onClose");
      sKeys.put(12, "onCloseClickListener");
      sKeys.put(13, "playbackSpeedIndex");
      sKeys.put(14, "playbackSpeedText");
      sKeys.put(15, "presenter");
      sKeys.put(16, "title");
      sKeys.put(17, "value");
      sKeys.put(18, "visibility");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
