/*
 * Reports a picked file or an error, and shows or hides loading text.
 */
package app.binding;

import java.io.File;

public interface ImagePickerCallback {
    void onImagePicked(File file);

    void onError(String msg);

    void showLoading(String msg);

    void hideLoading();
}
