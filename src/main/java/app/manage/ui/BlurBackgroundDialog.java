/*
 * Base for dialog fragments that show a blurred snapshot of a given view as their background.
 * applyWindowAttributes captures contentView2's drawing cache and loads it through Glide with a
 * blur into backgroundView. onDismiss releases that cache and clears the image. Subclasses must
 * assign backgroundView before applyWindowAttributes runs, or no blur is drawn.
 */
package app.manage.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

import app.dialog.BaseDialogFragment;

public abstract class BlurBackgroundDialog extends BaseDialogFragment {

    /**
     * Target image for the blurred snapshot; it is left alone when null.
     */
    public ImageView backgroundView;
    /**
     * View whose current pixels are captured and blurred; it may be null, and then no background
     * is produced.
     */
    public View contentView2;

    public BlurBackgroundDialog(View view) {
        this.contentView2 = view;
    }

    @Override
    public void onContentViewCreated(View view) {
        Window window = this.requireDialog().getWindow();
        // A dim amount of 0 keeps the window from darkening what lies behind it, so the blurred
        // image alone forms the backdrop.
        window.setDimAmount(0.0f);
        // Both dimensions are set to -1 on the base dialog fields before it lays out the window.
        this.dialogHeight = -1;
        this.dialogWidth = -1;
        this.requireDialog().getWindow().setWindowAnimations(2131624303);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Turning off and destroying the drawing cache frees the bitmap captured in
        // applyWindowAttributes.
        View view = this.contentView2;
        if (view != null) {
            view.setDrawingCacheEnabled(false);
            this.contentView2.destroyDrawingCache();
        }
        ImageView imageView = this.backgroundView;
        if (imageView != null) {
            // Clearing the image stops the view from holding the blurred bitmap after dismissal.
            imageView.setImageBitmap(null);
        }
    }

    @Override
    public void applyWindowAttributes() {
        this.activity = getActivity();
        View view = this.contentView2;
        if (view != null) {
            view.setDrawingCacheEnabled(true);
            this.contentView2.buildDrawingCache();
            // The cache must be enabled and built first, otherwise getDrawingCache can return null
            // and the blur is skipped.
            Bitmap overlay = this.contentView2.getDrawingCache();
            FragmentActivity fragmentActivity = getActivity();
            ImageView imageView = this.backgroundView;
            // The arguments are radius 1 and sampling 30. The sampling factor shrinks the bitmap
            // before blurring, which strengthens the blur and reduces its cost.
            BlurTransformation blur = new BlurTransformation(1, 30);
            // The load runs only when the activity, the captured bitmap and the image view are all
            // present.
            if (!(fragmentActivity == null || overlay == null || imageView == null)) {
                RequestOptions options = new RequestOptions();
                // optionalTransform skips the blur instead of failing when Glide cannot apply it
                // to the loaded resource type.
                options.optionalTransform(blur);
                // 创建Glide请求对象
                RequestBuilder<Drawable> request = Glide.with(fragmentActivity).asDrawable();
                request.load(overlay).apply(options).into(imageView);

            }

        }
    }
}
