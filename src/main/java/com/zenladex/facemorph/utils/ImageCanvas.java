/*
 * A view that stretches the preview bitmap over its bounds and, when photo state is on, strokes
 * the face rectangle rescaled from the image size it was found in. Every setter stores its value
 * and invalidates, so the next onDraw uses the latest values.
 */
package com.zenladex.facemorph.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.models.ImageSize;

/**
 * Draws a photo preview over the whole view and, when a face was found, the face frame scaled
 * from the detection size to the view.
 */
public class ImageCanvas extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Rect faceRect;
    private ImageSize imageSize;
    private boolean photoState;

    public ImageCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.GREEN);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * The two are set together because the rectangle's coordinates only make sense in that image's
     * size.
     */
    public void setFaceRectAndSize(Rect faceRect, ImageSize imageSize) {
        this.faceRect = faceRect;
        this.imageSize = imageSize;
        invalidate();
    }

    public void setPhotoState(boolean photoState) {
        this.photoState = photoState;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // A null source rect draws the whole bitmap, stretched to the view without keeping its
            // aspect ratio.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        if (photoState && faceRect != null && imageSize != null && imageSize.width > 0 && imageSize.height > 0) {
            // X and Y scale separately to match the stretched bitmap: a 1000x500 image in a
            // 300x150 view gives 0.3 and 0.3, so (100,50,400,300) is drawn at (30,15,120,90).
            float scaleX = getWidth() / (float) imageSize.width;
            float scaleY = getHeight() / (float) imageSize.height;
            canvas.drawRect(new RectF(faceRect.left * scaleX, faceRect.top * scaleY,
                    faceRect.right * scaleX, faceRect.bottom * scaleY), framePaint);
        }
    }
}
