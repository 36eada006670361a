/*
 * Connects layout resource ids to binding classes for seven app layouts. The static layoutIds
 * table turns an R.layout id into a local number from 1 to 7. getDataBinder uses that number to
 * choose a case, checks the root view's tag, and builds the binding. getLayoutId reads the same
 * root tags in the other direction. Layouts not in the table get null or 0 here. They are left to
 * other mappers, such as the one collectDependencies returns. The layout-to-binding pairing is set
 * only by the switch: for example, fragment_home yields GifVideoBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.databinding2.CanvasItemBinding;
import app.databinding2.DeleteCardBinding;
import app.databinding2.FileItemBinding;
import app.databinding2.FrameRateSizeBinding;
import app.databinding2.GifVideoBinding;
import app.databinding2.ListScreenBinding;
import app.databinding2.MessageBinding;

import com.zenladex.facemorph.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; each lookup reads the static layoutIds table.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not handled here.
   */
  private static final int LAYOUT_FRAGMENTCOMMONLIST = 1;

  private static final int LAYOUT_FRAGMENTHOME = 2;

  private static final int LAYOUT_FRAGMENTSETTINGS = 3;

  private static final int LAYOUT_ITEMADD = 4;

  private static final int LAYOUT_ITEMCOMMON = 5;

  private static final int LAYOUT_ITEMFILE = 6;

  private static final int LAYOUT_ITEMIMAGE = 7;

  /**
   * The initial capacity of 7 matches the seven entries put in the static block below. Keys are
   * R.layout ids and values are the local numbers 1 to 7.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(7);

  static {
    layoutIds.put(R.layout.fragment_common_list, LAYOUT_FRAGMENTCOMMONLIST);
    layoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIds.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    layoutIds.put(R.layout.item_add, LAYOUT_ITEMADD);
    layoutIds.put(R.layout.item_common, LAYOUT_ITEMCOMMON);
    layoutIds.put(R.layout.item_file, LAYOUT_ITEMFILE);
    layoutIds.put(R.layout.item_image, LAYOUT_ITEMIMAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never put in the table reads as 0, so it skips the tag check and
    // reaches the final return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked for null before the switch, so a handled layout with an untagged root
      // throws RuntimeException instead of IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCOMMONLIST: {
          // Calling equals on the literal means a tag that is not a String gives false and reaches
          // the throw. For example, fragment_common_list's id with the tag
          // "layout/fragment_home_0" throws, even though that tag is valid for another layout.
          if("layout/fragment_common_list_0".equals(tag)) {
            return new ListScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new GifVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if("layout/fragment_settings_0".equals(tag)) {
            return new FrameRateSizeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADD: {
          if("layout/item_add_0".equals(tag)) {
            return new DeleteCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMON: {
          if("layout/item_common_0".equals(tag)) {
            return new MessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_common is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILE: {
          if("layout/item_file_0".equals(tag)) {
            return new FileItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGE: {
          if("layout/item_image_0".equals(tag)) {
            return new CanvasItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
        }
      }
    }
    // Only reached for unmapped layouts; every value 1 to 7 in the table has a case that either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has several root views; only the tag of the first one is checked.
    if(views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Even with a tagged first view, no binding is built here, so handled layouts also get null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The root tags name the layouts that getDataBinder accepts; 0 for any other tag.
    switch (tag == null ? "" : tag) {
      case "layout/fragment_common_list_0": return R.layout.fragment_common_list;
      case "layout/fragment_home_0": return R.layout.fragment_home;
      case "layout/fragment_settings_0": return R.layout.fragment_settings;
      case "layout/item_add_0": return R.layout.item_add;
      case "layout/item_common_0": return R.layout.item_common;
      case "layout/item_file_0": return R.layout.item_file;
      case "layout/item_image_0": return R.layout.item_image;
      // Covers null as well. It was mapped to "" above because switching on a null String throws
      // NullPointerException.
      default: return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Variable names are not kept; the dependency mappers are asked instead.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list always holds exactly one mapper, and a new instance is created on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }
}
