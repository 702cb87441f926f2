/*
 * Shows a bitmap under a crop overlay and converts the crop rectangle between bitmap pixels and
 * view coordinates. setImageViewInfo stores the ImageViewInfo and displays its bitmap. On a layout
 * whose bounds changed, onLayout maps the stored crop rectangle into the overlay and limits the
 * overlay to the scaled image. getImageCropRect runs the inverse mapping on the overlay's current
 * rectangle and clamps it to the bitmap. Both mappings use the same uniform scale and centring
 * offsets, so they must change together, and both need mImageViewInfo set first.
 */
package com.obvovan.ptouch.designandprint2.module.cropimage.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.module.cropimage.crop.util.ImageViewInfo;
import com.obvovan.ptouch.designandprint2.module.cropimage.crop.util.RectFF;

/**
 * 图片编辑的裁剪视图
 */
public class CropImageView extends FrameLayout {
    private static final String TAG = "CropImageView";

    /**
     * 图片宽高比X的默认值
     */
    public static final int DEFAULT_ASPECT_RATIO_X = 1;

    /**
     * 图片宽高比Y的默认值
     */
    public static final int DEFAULT_ASPECT_RATIO_Y = 1;

    /**
     * 启用固定宽高比的默认值
     */
    public static final boolean DEFAULT_FIXED_ASPECT_RATIO = false;

    /**
     * 启用引导线的默认值
     */
    public static final int DEFAULT_GUIDELINES = 2;

    /**
     * 裁剪窗口宽高比的X值
     */
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_X;

    /**
     * 裁剪窗口宽高比的Y值
     */
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_Y;

    private CropOverlayView mCropOverlayView;

    /**
     * 引导线（网格）的显示模式
     */
    private int mGuidelines = DEFAULT_GUIDELINES;

    /**
     * Supplies the bitmap and the initial crop rectangle in bitmap pixels. It is null until
     * setImageViewInfo is called, which keeps onLayout from touching the overlay.
     */
    private ImageViewInfo mImageViewInfo;

    private ImageView mImageView;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化CropImageView
     *
     * @param context 上下文
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches to this, so the layout's children become children of this FrameLayout before
        // the lookups below.
        View root = inflater.inflate(R.layout.edit_image_crop_image_view, this, true);
        // 裁剪预览界面
        mCropOverlayView = root.findViewById(R.id.edit_crop_overlay_view);
        mCropOverlayView.setInitialAttributeValues(mGuidelines,
                DEFAULT_FIXED_ASPECT_RATIO, mAspectRatioX, mAspectRatioY);

        // 图片预览界面
        mImageView = root.findViewById(R.id.edit_crop_image_view);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when the bounds changed, so info supplied after the view is laid out reaches
        // the overlay only at a later size change.
        if (changed && mImageViewInfo != null) {
            // 初始化图片裁剪区域
            setupCropOverlayArea();
            mCropOverlayView.setEnabled(true);
            mCropOverlayView.invalidate();
            mCropOverlayView.setFixedAspectRatio(false);
            mCropOverlayView.setDrawingCorners(true);
        }
    }

    /**
     * 初始化裁剪区域
     */
    private void setupCropOverlayArea() {
        Bitmap bitmap = mImageViewInfo.getBitmap();
        // Scales to fit. With a 400x300 view and an 800x400 bitmap, min(300/400, 400/800) gives
        // 0.5, so the bitmap is shown at 400x200, paddingLeft is 0 and paddingTop is (300-200)/2 =
        // 50. The max rect becomes (0,50,400,250).
        float scaleFactorWidth = Math.min(mImageView.getHeight() / (float) bitmap.getHeight(), mImageView.getWidth() / (float) bitmap.getWidth());
        float scaleFactorHeight = scaleFactorWidth;

        float paddingLeft = (mImageView.getWidth() - bitmap.getWidth() * scaleFactorWidth) / 2;
        float paddingTop = (mImageView.getHeight() - bitmap.getHeight() * scaleFactorHeight) / 2;
        // Floor on the near edges and ceil on the far edges round outward, so the integer rect
        // covers the whole scaled image.
        Rect cropOverlayMax = new Rect((int) Math.floor(paddingLeft), (int) Math.floor(paddingTop),
                (int) Math.ceil(bitmap.getWidth() * scaleFactorWidth + paddingLeft), (int) Math.ceil(bitmap.getHeight() * scaleFactorHeight + paddingTop));

        mCropOverlayView.setCropMaxRect(cropOverlayMax);
        RectF cRect = new RectF(mImageViewInfo.getCropRect().left * scaleFactorWidth, mImageViewInfo.getCropRect().top * scaleFactorHeight,
                mImageViewInfo.getCropRect().right * scaleFactorWidth, mImageViewInfo.getCropRect().bottom * scaleFactorHeight);
        // Continuing the example, a crop rect of (100,100,300,300) scales to (50,50,150,150) and
        // shifts to (50,100,150,200) in view space.
        cRect.offset(paddingLeft, paddingTop);
        Rect cropOverlay = new Rect((int) Math.floor(cRect.left), (int) Math.floor(cRect.top), (int) Math.ceil(cRect.right), (int) Math.ceil(cRect.bottom));
        mCropOverlayView.setCropRect(cropOverlay);
    }

    public void setImageViewInfo(ImageViewInfo imageViewInfo) {
        mImageViewInfo = imageViewInfo;
        mImageView.setImageBitmap(imageViewInfo.getBitmap());
        invalidate();
    }

    public RectF getImageCropRect() {

        RectFF overlayCropRect = mCropOverlayView.getCropRect();
        Bitmap bitmap = mImageViewInfo.getBitmap();
        float scaleFactorWidth = Math.min(mImageView.getHeight() / (float) bitmap.getHeight(), mImageView.getWidth() / (float) bitmap.getWidth());
        float scaleFactorHeight = scaleFactorWidth;
        float paddingLeft = (mImageView.getWidth() - bitmap.getWidth() * scaleFactorWidth) / 2;
        float paddingTop = (mImageView.getHeight() - bitmap.getHeight() * scaleFactorHeight) / 2;
        // Reverses setupCropOverlayArea by removing the centring offset and then dividing by the
        // scale, so (50,100,150,200) gives back (100,100,300,300). The scale is recomputed from
        // the current view size.
        overlayCropRect.offset(-paddingLeft, -paddingTop);

        RectF imageCropRect = new RectF(overlayCropRect.left / scaleFactorWidth, overlayCropRect.top / scaleFactorHeight,
                overlayCropRect.right / scaleFactorWidth, overlayCropRect.bottom / scaleFactorHeight);

        // Clamping keeps each edge between 0 and the bitmap size, since outward rounding in
        // setupCropOverlayArea can put an edge a fraction past the image.
        if (imageCropRect.left < 0) {
            imageCropRect.left = 0;
        }
        if (imageCropRect.top < 0) {
            imageCropRect.top = 0;
        }
        if (imageCropRect.bottom > mImageViewInfo.getBitmap().getHeight()) {
            imageCropRect.bottom = mImageViewInfo.getBitmap().getHeight();
        }
        if (imageCropRect.right > mImageViewInfo.getBitmap().getWidth()) {
            imageCropRect.right = mImageViewInfo.getBitmap().getWidth();
        }
        if (imageCropRect.width() > mImageViewInfo.getBitmap().getWidth()) {
            imageCropRect.right = imageCropRect.left + mImageViewInfo.getBitmap().getWidth();
        }
        if (imageCropRect.height() > mImageViewInfo.getBitmap().getHeight()) {
            imageCropRect.bottom = imageCropRect.top + mImageViewInfo.getBitmap().getHeight();
        }
        return imageCropRect;
    }

}
