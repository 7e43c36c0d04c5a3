package com.dradenex.xinglai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dradenex.xinglai.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Image loading through Picasso. Callers pass full URLs (relative server paths are prefixed with
 * Urls.IP_IMG() by the caller); an empty URL shows the method's default image, if it has one.
 */
public class PicassoUtils {
    private static final PicassoUtils instance = new PicassoUtils();
    private static final Transformation CIRCLE = new CircleTransform();

    private PicassoUtils() {
    }

    public static PicassoUtils getInstance(Context context) {
        return instance;
    }

    /**
     * A star or service picture, with the default star head while loading or on failure.
     */
    public void showHead(String url, ImageView imageView) {
        load(url).placeholder(R.mipmap.default_star_head).error(R.mipmap.default_star_head).into(imageView);
    }

    /**
     * A picture as it is (banners, photos, service icons).
     */
    public void showNormal(String url, ImageView imageView) {
        load(url).into(imageView);
    }

    /**
     * A picture cut to a circle (bank logos, the profile head), with the default icon on failure.
     */
    public void showCircle(String url, ImageView imageView) {
        load(url).transform(CIRCLE).error(R.mipmap.bank_default_icon).into(imageView);
    }

    /**
     * The user's head cut to a circle, with the default user head while loading or on failure.
     */
    public void showUserCircle(String url, ImageView imageView) {
        load(url).transform(CIRCLE).placeholder(R.mipmap.user_head_in_icon).error(R.mipmap.user_head_in_icon).into(imageView);
    }

    private RequestCreator load(String url) {
        // Picasso rejects an empty path but takes null as "no image".
        return Picasso.get().load(TextUtils.isEmpty(url) ? null : url);
    }

    /**
     * Crops the centre square and clips it to a circle.
     */
    private static class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            if (square != source) source.recycle();
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            square.recycle();
            return result;
        }

        @Override
        public String key() {
            return "circle";
        }
    }
}
