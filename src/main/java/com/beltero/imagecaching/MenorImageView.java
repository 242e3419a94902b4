package com.beltero.imagecaching;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.LruCache;

import androidx.appcompat.widget.AppCompatImageView;

import com.beltero.R;
import com.beltero.webservices.AbstractWebServiceClient;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image view that loads its image from a URL (through the beltero.server setting) on a background thread,
 * keeps loaded images in a small memory cache, and shows a plain placeholder until the image arrives or when
 * it cannot be loaded.
 */
public class MenorImageView extends AppCompatImageView {

    private static final LruCache<String, Bitmap> cache = new LruCache<>(32);
    private static final ExecutorService loader = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String url;

    public MenorImageView(Context context) {
        super(context);
    }

    public MenorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the image at url; the placeholder shows meanwhile. The flag is passed by every caller as false and
     * changes nothing.
     */
    public void setImageUrl(final String url, boolean flag) {
        this.url = url;
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        setImageResource(R.drawable.placeholder_image);
        if (url == null || url.isEmpty()) {
            return;
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap == null) {
                    return;
                }
                cache.put(url, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(MenorImageView.this.url)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String url) {
        try (InputStream in = new URL(AbstractWebServiceClient.resolve(url)).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
