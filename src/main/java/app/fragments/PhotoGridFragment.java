/*
 * Builds a three-column photo grid from which the user starts GIF or video processing.
 * onViewCreated seeds the adapter with one placeholder entry and wires the image picker, the
 * item-removal listener, a count observer that relabels the GIF button and the two action buttons;
 * picker and permission results need imagePicker, so onViewCreated must run before them. A picked
 * image gets an empty "-resized" sibling file and a resize activity under request 151, whose
 * result onActivityResult inserts before the last grid entry. Button clicks pass
 * validatePhotoAdapter before the list goes to ProcessingActivity. View lookups go through
 * viewCache, which is emptied when the view is destroyed.
 */
package app.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AdHelper;

import com.google.android.gms.ads.AdView;
import com.zenladex.facemorph.R;
import com.zenladex.facemorph.activities.ProcessingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import app.databinding.ViewIds;
import app.adapters.ItemListener;
import app.adapters.PhotoAdapter;
import app.binding.ImagePicker;
import app.binding.ImagePickerCallback;
import app.binding.FaceManager;
import app.databinding2.AdButtonsBinding;
import app.models.ImageData;
import app.utils.bitmap.BundleReader;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class PhotoGridFragment extends BaseFragment {

    public AdButtonsBinding binding;
    public PhotoAdapter photoAdapter;
    public ImagePicker imagePicker;
    /**
     * Source image and its "-resized" target for the resize in flight; both are set in
     * onImagePicked and reset once request 151 returns.
     */
    public File resizeInputImage, resizeOutImage;
    public ProgressDialog progressDialog;

    
    /**
     * Map from view id to the view found for it, created lazily by findCachedViewById.
     */
    public HashMap viewCache;

    static {
        // the class tag needs a simple name
        if (Reflection.getOrCreateKotlinClass(PhotoGridFragment.class).getSimpleName() == null) {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Returns the cached view for an id, or else looks it up with getView().findViewById and
     * caches that result. A cached null counts as a miss, so an id that is not found is searched
     * again on each call; null comes back when the fragment has no view yet.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cached = (View) viewCache.get(id);
        if (cached == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            View found = view.findViewById(id);
            viewCache.put(id, found);
            return found;
        }
        return cached;
    }

 @Override
public void onCreate(Bundle bundle) {
super.onCreate(bundle);
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1 and 2 go to the image picker, which exists only after onViewCreated.
        if (requestCode == 2 || requestCode == 1) {
            imagePicker.handleResult(requestCode, resultCode, data);
        } else if (requestCode == 151) {
            // Anything but RESULT_OK only clears the pending files below.
            if (resultCode == Activity.RESULT_OK && resizeOutImage != null && photoAdapter != null) {
                PhotoAdapter adapter = photoAdapter;
                File file = resizeOutImage;
                ImageData newItem = new ImageData(file.getAbsolutePath(), false, null, null, true, false,
                        null, null, null);
                int position = 0;
                // The new image goes before the last entry, so the trailing entry stays last.
                // Example: five photos plus the trailing entry (size 6) puts it at index 5, the
                // size becomes 7, and the trim below drops index 6, the old trailing entry,
                // leaving six photos.
                if (adapter.list.size() > 0 && adapter.list.size() < 7) {
                    position = adapter.list.size() - 1;
                    adapter.list.add(position, newItem);
                    FaceManager.Companion.detectFace(position, adapter.context, newItem, adapter.refreshListListener);
                }
                // Publishing the new size lets the observer registered in onViewCreated relabel
                // the GIF button.
                adapter.countObservableField.set(adapter.list.size());
                adapter.notifyItemInserted(position);
                // Caps the list at six entries by dropping whatever sits at index 6.
                if (adapter.list.size() > 6) {
                    adapter.list.remove(6);
                    adapter.notifyItemRemoved(6);
                }
            }
            resizeInputImage = null;
            resizeOutImage = null;
        }


    }

 @Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstanceState) {

 Intrinsics.checkNotNullParameter(inflater, "inflater");

 // The view is not attached to the container here because the fragment manager attaches the
 // returned root itself.
 ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
 Intrinsics.checkExpressionValueIsNotNull(inflate, "DataBindingUtil.inflate(\u2026          false\n        )");
 binding = (AdButtonsBinding) inflate;
 ViewDataBinding viewDataBinding = binding;
 if (viewDataBinding != null) {
 return viewDataBinding.getRoot();
 }
 Intrinsics.throwUninitializedPropertyAccessException("binding");
 throw null;
}
@Override
 public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
 Intrinsics.checkNotNullParameter(permissions, "permissions");
 Intrinsics.checkNotNullParameter(grantResults, "grantResults");
 super.onRequestPermissionsResult(requestCode, permissions, grantResults);
 // A null imagePicker means onViewCreated has not run yet, and the check below throws.
 ImagePicker imagePicker = this.imagePicker;
 if (imagePicker != null) {
 // Only the first grant result is checked.
 if (requestCode == imagePicker.permissionRequestCode) {
 if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
 // Permission granted: the picker resumes the gallery copy with the gallery intent it kept.
 imagePicker.handleGalleryPickFileCopy(imagePicker.galleryIntent);
} else if (imagePicker.listener != null) {
 // Denied: the picker's listener gets the read-permission error text.
 ImagePickerCallback pickerCallback = imagePicker.listener;
 String message = imagePicker.context.getString(R.string.read_permission_error);
 Intrinsics.checkExpressionValueIsNotNull(message, "context.getString(R.string.read_permission_error)");
 pickerCallback.onError(message);
}

 }
} else {
 Intrinsics.throwUninitializedPropertyAccessException("imagePicker");
 throw null;
}
}

@Override
public void onViewCreated(View view, Bundle bundle) {

 Intrinsics.checkNotNullParameter(view, "view");
 // The GIF button starts out labelled with a count of zero.
 Button button = (Button)findCachedViewById(ViewIds.btn_create_gif);
 Intrinsics.checkExpressionValueIsNotNull(button, "btn_create_gif");
 button.setText(getResources().getString(R.string.create_gif, 0));

 // The list starts with one placeholder entry; images from the resize flow are inserted ahead of
 // the last entry.
 ImageData[] emptyImage = new ImageData[]{new ImageData(null, true, null, null, true, false, null, null, null)};
 ArrayList<ImageData> list = emptyImage.length == 0 ? new ArrayList<ImageData>() : new ArrayList<ImageData>(Arrays.asList(emptyImage));

 // Without a context the method ends in the NullPointerException of the final else branch.
 Context context = getContext();
 if (context != null) {
 Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
 photoAdapter = new PhotoAdapter(context, list);

 RecyclerView recyclerView = (RecyclerView)findCachedViewById(ViewIds.recycler_view);
 Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recycler_view");
 // Three columns, scrolling vertically, not reversed.
 recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
 ((RecyclerView)findCachedViewById(ViewIds.recycler_view)).setAdapter(photoAdapter);

 // A chosen file starts a resize round trip, errors become long toasts and loading shows a
 // progress dialog.
 ImagePickerCallback callback = new ImagePickerCallback() {
 @Override
 public void onImagePicked(File file) {
 try {
 resizeInputImage = file;
 File oldFile = resizeInputImage;
 if (oldFile != null) {
 // The output sits next to the input with "-resized" appended to the full name, e.g. photo.jpg
 // becomes photo.jpg-resized; createNewFile returns false and leaves the file as it is if it
 // already exists.
 File resizedFile = new File(oldFile.getParentFile(), oldFile.getName() + "-resized");
 resizedFile.createNewFile();
 resizeOutImage = resizedFile;

 BundleReader.Companion reader = BundleReader.Companion;
 Context fragmentContext = getContext();
 if (fragmentContext == null) {
 Intrinsics.throwNpe();
 throw null;
 }
 Intrinsics.checkExpressionValueIsNotNull(fragmentContext, "context!!");
 // Request code 151 routes the resize result back to onActivityResult.
 startActivityForResult(reader.createResizeIntent(oldFile, resizedFile, fragmentContext), 151);
 }
 } catch (Throwable throwable) {
 // An IOException from createNewFile leaves onImagePicked as it is, to the picker's caller.
 throw sneakyThrow(throwable);
 }
 }
 @Override
 public void onError(String msg) {
 Intrinsics.checkNotNullParameter(msg, "msg");
 Context fragmentContext = getContext();
 if (fragmentContext == null) {
 Intrinsics.throwNpe();
 throw null;
 }
 Toast.makeText(fragmentContext, msg, Toast.LENGTH_LONG).show();
 }
 @Override
 public void showLoading(String msg) {
 // Indeterminate dialog without a title; the reference is kept so hideLoading can dismiss it.
 progressDialog = ProgressDialog.show(getContext(), null, msg, true);
 }
 @Override
 public void hideLoading() {
 // Nothing is dismissed if showLoading never ran; the field still holds the dialog afterwards.
 if (progressDialog != null) {
 progressDialog.dismiss();
 }
 }
 // rethrows checked exceptions unchanged
 private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
 throw (T) thrown;
 }
 };
 this.imagePicker = new ImagePicker(this, callback);

 if (photoAdapter != null) {
 photoAdapter.onItemClickListener = new AddImageClickListener() {
 @Override
 public void removeItem(ImageData item) {

 // Removes the first entry equal to the item, then republishes the size; an item not in the list
 // changes nothing.
 PhotoAdapter adapter = photoAdapter;
 if (adapter != null) {
 int index = adapter.list.indexOf(item);
 if (index >= 0) {
 adapter.list.remove(index);
 adapter.notifyItemRemoved(index);
 adapter.countObservableField.set(adapter.list.size());
 }
 }
 }
 };
 }
 if (photoAdapter != null) {
 Observable countField = photoAdapter.countObservableField;
 if (countField != null) {
 countField.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
 @Override
 public void onPropertyChanged(Observable sender, int propertyId) {
 // Recounts from the list rather than using the published size, so entries flagged addButton are
 // skipped. Example: two photos plus one addButton entry gives the create_gif label with 2.
 PhotoAdapter adapter = photoAdapter;
 Button gifButton = (Button)findCachedViewById(ViewIds.btn_create_gif);
 if (adapter != null && gifButton != null) {
 int count = 0;
 for (ImageData item : adapter.list) {
 if (!item.addButton) {
 count++;
 }
 }
 gifButton.setText(getResources().getString(R.string.create_gif, count));
 }
 }
 });
 }
 }
 ((Button)findCachedViewById(ViewIds.btn_create_gif)).setOnClickListener(new ButtonClickListener(0, this));
 ((Button)findCachedViewById(ViewIds.btn_create_video)).setOnClickListener(new ButtonClickListener(1, this));
 // Starts loading the banner ad once the buttons are wired.
 AdView adView = (AdView)findCachedViewById(ViewIds.ad_view);
 Intrinsics.checkExpressionValueIsNotNull(adView, "ad_view");
 AdHelper.instance.loadAd(adView);
} else {
 Intrinsics.throwNpe();
 throw null;
}
}

// The grid's item listener; PhotoAdapter reaches the fragment's image picker through it
public abstract class AddImageClickListener implements ItemListener<ImageData> {
 /**
  * Captures the enclosing fragment for code that holds only the listener.
  */
 public final PhotoGridFragment fragment = PhotoGridFragment.this;
}

// id 0 starts the GIF creation, id 1 the video creation
public static final class ButtonClickListener implements View.OnClickListener {
/**
 * Chooses the action on click; any value other than 0 or 1 throws a NullPointerException.
 */
public final int id;
/**
 * The fragment, stored as Object and cast back on each click.
 */
public final Object target;

 @Override
 public final void onClick(View view) {
 ArrayList<ImageData> arrayList = null;
 switch(id) {
 case 0:
 PhotoGridFragment btnClickCallback = (PhotoGridFragment) target;
 // A failed check has already shown its toast, and the click ends there.
 if (PhotoGridFragment.validatePhotoAdapter(btnClickCallback)) {
 ProcessingActivity.Launcher launcher = ProcessingActivity.Launcher;
 Context context = btnClickCallback.getContext();
 if (context != null) {
 Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
 PhotoAdapter adapter = btnClickCallback.photoAdapter;
 if (adapter != null) {
 arrayList = adapter.list;
}
 if (arrayList != null) {
 // Mode 1 hands ProcessingActivity the adapter's whole list, entries flagged addButton included.
 launcher.startWithList(context, arrayList, 1);
 return;
}
 Intrinsics.throwNpe();
 throw null;
}
 Intrinsics.throwNpe();
 throw null;
}
 return;
 case 1:
 PhotoGridFragment clickCallback2 = (PhotoGridFragment) target;
 
 if (PhotoGridFragment.validatePhotoAdapter(clickCallback2)) {
 ProcessingActivity.Launcher launcher2 = ProcessingActivity.Launcher;
 Context context2 = clickCallback2.getContext();
 if (context2 != null) {
 Intrinsics.checkExpressionValueIsNotNull(context2, "context!!");
 PhotoAdapter adapter2 = clickCallback2.photoAdapter;
 if (adapter2 != null) {
 arrayList = adapter2.list;
}
 if (arrayList != null) {
 // Same path as case 0, with mode 2.
 launcher2.startWithList(context2, arrayList, 2);
 return;
}
 Intrinsics.throwNpe();
 throw null;
}
 Intrinsics.throwNpe();
 throw null;
}
 return;
 default:
 throw null;
}
}
public ButtonClickListener(int id, Object target) {
 this.id = id;
 this.target = target;
}
}


 /**
  * Returns true only when the list has more than two entries and no photo is still loading;
  * otherwise it shows a short toast and returns false. The size check counts every entry,
  * addButton ones included, so a size of 3 passes and a size of 2 fails.
  */
 public static final boolean validatePhotoAdapter(PhotoGridFragment fragment) {


 int entryCount;
 if (fragment.photoAdapter != null && fragment.photoAdapter.list != null) {
 entryCount = fragment.photoAdapter.list.size();
} else {
 entryCount = 0;
}
 if (entryCount <= 2) {
 Context context = fragment.getContext();
 if (context != null) {
 Toast.makeText(context, "Please add more than one photo", Toast.LENGTH_SHORT).show();
 return false;
} else {
 Intrinsics.throwNpe();
 throw null;
}

}
 PhotoAdapter photoAdapter = fragment.photoAdapter;
 // Only entries not flagged addButton are checked, and the first loading one ends the scan.
 boolean stillLoading = false;
 if (photoAdapter != null && photoAdapter.list != null) {
 ArrayList<ImageData> photos = new ArrayList<>();
 for (ImageData item : photoAdapter.list) {
 if (!item.addButton) {
 photos.add(item);

}
}
 Iterator<ImageData> it = photos.iterator();
 while (true) {
 if (!it.hasNext()) {
 break;
}
 if (it.next().loading) {
 stillLoading = true;
 break;
}
}
}
 if (!stillLoading) {
 return true;
}
 // With no context, the fragment gets a NullPointerException instead of the toast.
 Context context2 = fragment.getContext();
 if (context2 != null) {
 Toast.makeText(context2, "Please wait", Toast.LENGTH_SHORT).show();
 return false;
} else {
 Intrinsics.throwNpe();
 throw null;
}
}

 @Override
 public void clearViewCache() {
 if (viewCache != null) {
 viewCache.clear();
}
}

 @Override
 public void onDestroyView() {
 super.onDestroyView();
 clearViewCache();
}
}
