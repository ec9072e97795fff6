/*
 * Static helpers that put icons and images on views: a Font Awesome glyph as button text, a tinted
 * or rounded drawable, a decoded resource bitmap, and images from a URL or local URI shown over a
 * placeholder. loadIcon chooses between an image view and an initials view; load sends empty and
 * http addresses to loadImage and opens other addresses through the content resolver. Downloads
 * run on a new thread and hand the bitmap back with post.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.utils.drawables;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import br.com.zalbenia.escolaemmovimento.nomeescola.utils.AppUtils;

public class DrawableFactory {

    /**
     * Shows a Font Awesome glyph as the button's text.
     */
    public static void setFontIcon(String icon, Button button, int color, Context context) {
        // The typeface is created from the asset on every call.
        button.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Font-Awesome.ttf"));
        button.setText(icon);
        button.setTextColor(color);
    }

    /**
     * The image at the URL, or the title's initials where there is no URL.
     */
    public static void loadIcon(String url, String title, ImageView imageView, TextView initialsView, Context context) {
        // Exactly one of the two views stays visible, chosen by whether AppUtils.isNotEmpty
        // accepts the URL.
        boolean hasImage = AppUtils.isNotEmpty(url);
        imageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        initialsView.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        if (hasImage) {
            loadImage(url, imageView, 0, context);
            return;
        }
        StringBuilder initials = new StringBuilder();
        // A null title counts as empty; after trimming and splitting on whitespace runs, the first
        // letters of at most two words are kept, upper-cased, so "escola municipal norte" gives
        // "EM", and an empty title gives no initials.
        for (String word : (title == null ? "" : title.trim()).split("\\s+")) {
            if (!word.isEmpty() && initials.length() < 2) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        initialsView.setText(initials);
    }

    public static Bitmap decodeBitmap(Resources resources, int drawableRes) {
        return BitmapFactory.decodeResource(resources, drawableRes);
    }

    /**
     * The drawable tinted with the colour.
     */
    public static Drawable create(int drawableRes, int color, Context context) {
        // mutate gives this drawable its own state, so the tint does not reach other drawables
        // from the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * The rounded shape drawableRes names (such as round_shape_requisition), drawn in the colour
     * with the corner radius in pixels.
     */
    public static Drawable create(int drawableRes, int color, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /**
     * Shows the placeholder, then the image downloaded from the URL.
     */
    public static void loadImage(String url, ImageView imageView, int placeholderRes, Context context) {
        // The placeholder is set before the empty check, so an empty URL leaves just the
        // placeholder.
        imageView.setImageResource(placeholderRes);
        if (AppUtils.isEmpty(url)) {
            return;
        }
        // The download blocks its own thread, not the caller's; post hands the bitmap to the
        // view's thread, and a null decode or an IOException leaves the placeholder.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    imageView.post(() -> imageView.setImageBitmap(bitmap));
                }
            } catch (IOException e) {
                // the placeholder stays
            }
        }).start();
    }

    /**
     * Like loadImage, and a local image (a content or file URI) too.
     */
    public static void load(String url, ImageView imageView, int placeholderRes, Context context) {
        // Any address starting with http, https included, takes the download path; others are
        // parsed as a URI and read here on the calling thread.
        if (AppUtils.isEmpty(url) || url.startsWith("http")) {
            loadImage(url, imageView, placeholderRes, context);
            return;
        }
        imageView.setImageResource(placeholderRes);
        // RuntimeException is caught with IOException, so any failure to open or decode leaves the
        // placeholder.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(url))) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (IOException | RuntimeException e) {
            // the placeholder stays
        }
    }
}
