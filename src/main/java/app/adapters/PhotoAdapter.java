package app.adapters;

import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.DialogClickListener;
import app.binding.ImagePicker;
import app.binding.RefreshListListener;
import app.databinding2.CanvasProgressBinding;
import app.fragments.PhotoGridFragment;
import app.models.ImageData;

import kotlin.Metadata;

import com.zenladex.facemorph.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import java.util.ArrayList;

@Metadata(d1 = "\0P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0 .2\f\u0012\b\u0012\u00060\u0002R\u00020\u00000\u0001:\u0004,-./B%\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0016\u0010\u0005\u001a\u0012\u0012\u0004\u0012\u00020\u00070\u0006j\b\u0012\u0004\u0012\u00020\u0007`\b\u00a2\u0006\u0002\u0010\tJ\u000e\u0010\u001f\u001a\u00020 2\u0006\u0010!\u001a\u00020\u0007J\b\u0010\"\u001a\u00020\u000eH\u0016J\u0010\u0010#\u001a\u00020\u000e2\u0006\u0010$\u001a\u00020\u000eH\u0016J\u001c\u0010%\u001a\u00020 2\n\u0010&\u001a\u00060\u0002R\u00020\u00002\u0006\u0010$\u001a\u00020\u000eH\u0016J\u001c\u0010'\u001a\u00060\u0002R\u00020\u00002\u0006\u0010(\u001a\u00020)2\u0006\u0010*\u001a\u00020\u000eH\u0016J\u000e\u0010+\u001a\u00020 2\u0006\u0010$\u001a\u00020\u000eR\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000bR \u0010\f\u001a\b\u0012\u0004\u0012\u00020\u000e0\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012R!\u0010\u0005\u001a\u0012\u0012\u0004\u0012\u00020\u00070\u0006j\b\u0012\u0004\u0012\u00020\u0007`\b\u00a2\u0006\b\n\0\u001a\u0004\b\u0013\u0010\u0014R\"\u0010\u0015\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u0016X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001aR\u0011\u0010\u001b\u001a\u00020\u001c\u00a2\u0006\b\n\0\u001a\u0004\b\u001d\u0010\u001e\u00a8\u00060", d2 = {"Lcom/zenladex/facemorph/adapters/PhotoAdapter;",
        "Landroidx/recyclerview/widget/RecyclerView$Adapter;",
        "Lcom/zenladex/facemorph/adapters/PhotoAdapter$BasePhotoViewHolder;", "context", "Landroid/content/Context;",
        "list", "Ljava/util/ArrayList;", "Lcom/zenladex/facemorph/models/ImageData;", "Lkotlin/collections/ArrayList;",
        "(Landroid/content/Context;Ljava/util/ArrayList;)V", "getContext", "()Landroid/content/Context;",
        "countObservableField", "Landroidx/databinding/ObservableField;", "", "getCountObservableField",
        "()Landroidx/databinding/ObservableField;", "setCountObservableField",
        "(Landroidx/databinding/ObservableField;)V", "getList", "()Ljava/util/ArrayList;", "onItemClickListener",
        "Lcom/zenladex/facemorph/adapters/OnItemClickListener;", "getOnItemClickListener",
        "()Lcom/zenladex/facemorph/adapters/OnItemClickListener;", "setOnItemClickListener",
        "(Lcom/zenladex/facemorph/adapters/OnItemClickListener;)V", "refreshListListener",
        "Lcom/zenladex/facemorph/managers/OnRefreshList;", "getRefreshListListener",
        "()Lcom/zenladex/facemorph/managers/OnRefreshList;", "addItem", "", "data", "getItemCount", "getItemViewType",
        "position", "onBindViewHolder", "holder", "onCreateViewHolder", "parent", "Landroid/view/ViewGroup;",
        "viewType", "removeAt", "AddViewHolder", "BasePhotoViewHolder", "Companion", "PhotoViewHolder",
        "com.zenladex.facemorph-2.0_release"}, mv = {1, 1, 15})
public final class PhotoAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<ImageData> list;
    public ItemListener<ImageData> onItemClickListener;
    public ObservableField<Integer> countObservableField = new ObservableField<>(0);
    public final RefreshListListener refreshListListener = new RefreshListListener() {
        @Override
        public RecyclerView.Adapter getAdapter() {
            return PhotoAdapter.this;
        }
    };

    public abstract class BasePhotoViewHolder extends RecyclerView.ViewHolder {
        public BasePhotoViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            if (viewDataBinding == null) {
                Intrinsics.checkNotNullParameter(null, "viewBinding");
                throw null;
            }
        }

        public abstract void bind(ImageData imageData);
    }

    @Metadata(d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0004\u0018\u00002\u00060\u0001R\u00020\u0002B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\n", d2 = {"Lcom/zenladex/facemorph/adapters/PhotoAdapter$AddViewHolder;",
            "Lcom/zenladex/facemorph/adapters/PhotoAdapter$BasePhotoViewHolder;",
            "Lcom/zenladex/facemorph/adapters/PhotoAdapter;", "viewBinding", "Landroidx/databinding/ViewDataBinding;",
            "(Lcom/zenladex/facemorph/adapters/PhotoAdapter;Landroidx/databinding/ViewDataBinding;)V", "bind", "", "data",
            "Lcom/zenladex/facemorph/models/ImageData;", "com.zenladex.facemorph-2.0_release"}, mv = {1, 1, 15})
    public final class AddViewHolder extends BasePhotoViewHolder {
        public final ViewDataBinding binding;

        public AddViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding);
            if (viewDataBinding != null) {
                this.binding = viewDataBinding;
            } else {
                Intrinsics.checkNotNullParameter(null, "viewBinding");
                throw null;
            }
        }

        @Override
        public void bind(final ImageData imageData) {
            if (imageData != null) {
                this.binding.setVariable(1, imageData);
                // Tapping the add item shows the take photo / gallery / cancel choice of the image picker
                this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ItemListener<ImageData> itemListener = PhotoAdapter.this.onItemClickListener;
                        if (itemListener != null) {
                            ImageData data = imageData;
                            PhotoGridFragment.AddImageClickListener clickListener = (PhotoGridFragment.AddImageClickListener) itemListener;
                            if (data == null) {
                                Intrinsics.checkNotNullParameter(null, "data");
                                throw null;
                            }
                            ImagePicker imagePicker = clickListener.fragment.imagePicker;
                            if (imagePicker == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("imagePicker");
                                throw null;
                            }
                            CharSequence[] items = new CharSequence[3];
                            String takePhoto = imagePicker.context.getString(R.string.take_photo);
                            Intrinsics.checkExpressionValueIsNotNull(takePhoto, "context.getString(R.string.take_photo)");
                            items[0] = takePhoto;
                            String chooseGallery = imagePicker.context.getString(R.string.choose_gallery);
                            Intrinsics.checkExpressionValueIsNotNull(chooseGallery, "context.getString(R.string.choose_gallery)");
                            items[1] = chooseGallery;
                            String cancel = imagePicker.context.getString(R.string.cancel);
                            Intrinsics.checkExpressionValueIsNotNull(cancel, "context.getString(R.string.cancel)");
                            items[2] = cancel;
                            AlertDialog.Builder builder = new AlertDialog.Builder(imagePicker.context);
                            builder.setItems(items, new DialogClickListener(imagePicker));
                            builder.show();
                        }
                    }
                });
                this.binding.executePendingBindings();
                return;
            }
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;
        }
    }

    @Metadata(d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0004\u0018\u00002\u00060\u0001R\u00020\u0002B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\n", d2 = {"Lcom/zenladex/facemorph/adapters/PhotoAdapter$PhotoViewHolder;",
            "Lcom/zenladex/facemorph/adapters/PhotoAdapter$BasePhotoViewHolder;",
            "Lcom/zenladex/facemorph/adapters/PhotoAdapter;", "viewBinding",
            "Lcom/zenladex/facemorph/databinding/ItemImageBinding;",
            "(Lcom/zenladex/facemorph/adapters/PhotoAdapter;Lcom/zenladex/facemorph/databinding/ItemImageBinding;)V",
            "bind", "", "data", "Lcom/zenladex/facemorph/models/ImageData;", "com.zenladex.facemorph-2.0_release"}, mv = {1,
            1, 15})
    public final class PhotoViewHolder extends BasePhotoViewHolder {
        public final CanvasProgressBinding binding;

        public PhotoViewHolder(CanvasProgressBinding canvasProgressBinding) {
            super(canvasProgressBinding);
            if (canvasProgressBinding != null) {
                this.binding = canvasProgressBinding;
            } else {
                Intrinsics.checkNotNullParameter(null, "viewBinding");
                throw null;
            }
        }

        @Override
        public void bind(ImageData imageData) {
            if (imageData != null) {
                this.binding.setVariable(1, imageData);
                // Tapping a photo removes it and puts the add item back at the end if it is missing
                this.binding.imageViewDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        PhotoAdapter adapter = PhotoAdapter.this;
                        int position = PhotoAdapter.PhotoViewHolder.this.getAdapterPosition();
                        if (!adapter.list.isEmpty()) {
                            adapter.list.remove(position);
                        }
                        adapter.notifyItemRangeRemoved(position, 1);
                        if (adapter.list.size() > 0) {
                            ArrayList<ImageData> arrayList = adapter.list;
                            ImageData lastItem = arrayList.get(arrayList.size() - 1);
                            Intrinsics.checkExpressionValueIsNotNull(lastItem, "list.get(list.size - 1)");
                            if (!lastItem.addButton) {
                                adapter.list.add(new ImageData(null, true, null, null, true, false, null, null, null));
                                int insertedPosition = adapter.list.size() - 1;
                                adapter.notifyItemRangeInserted(insertedPosition, 1);
                            }
                        }
                        PhotoAdapter owner = PhotoAdapter.this;
                        ObservableField<Integer> countField = owner.countObservableField;
                        Integer count = owner.list.size();
                        countField.set(count);
                    }
                });
                this.binding.executePendingBindings();
                return;
            }
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;
        }
    }

    public PhotoAdapter(Context context, ArrayList<ImageData> arrayList) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (arrayList != null) {
            this.context = context;
            this.list = arrayList;
        } else {
            Intrinsics.checkNotNullParameter(null, "list");
            throw null;
        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return !this.list.get(position).addButton ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BasePhotoViewHolder basePhotoViewHolder = (BasePhotoViewHolder) viewHolder;
        if (basePhotoViewHolder != null) {
            ImageData imageData = this.list.get(position);
            Intrinsics.checkExpressionValueIsNotNull(imageData, "list[position]");
            basePhotoViewHolder.bind(imageData);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "holder");
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            if (viewType == 0) {
                ViewDataBinding addBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_add, viewGroup, false);
                Intrinsics.checkExpressionValueIsNotNull(addBinding, "DataBindingUtil.inflate(\u2026  false\n                )");
                return new AddViewHolder(addBinding);
            }
            ViewDataBinding imageBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_image, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(imageBinding, "DataBindingUtil.inflate(\u2026  false\n                )");
            return new PhotoViewHolder((CanvasProgressBinding) imageBinding);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }
}
