package com.umeng.fb.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.umeng.fb.util.c_2;

public class a_2 {

    private LruCache<String, Bitmap> c;
    private static a_2 b = null;
    private static final String a = a_2.class.getName();
    private Handler d;

    // Looks the bitmap up in the memory cache
    private Bitmap a(String cacheKey) {

        return c.get(cacheKey);

    }

    // Loads the bitmap from its source, limited to maxSize
    private Bitmap a(String url, int maxSize)
    {
        return b_2.a(url, maxSize);
    }

    public static a_2 a() {
        if (b == null) {
            synchronized (a_2.class) {
                if (b == null) {
                    b = new a_2();
                }
            }
        }
        return b;
    }

    private a_2() {
        b();
    }

    // Result handed to the UI thread
    class a {
        Bitmap a;
        String c;
        ImageView b;
    }

    // Adds the bitmap to the memory cache unless the key is already cached
    private void a(String key, Bitmap bitmap) {
        Bitmap bitCache = a(key);
        // The first bitmap stored for a key wins.
        if (bitCache == null && null != bitmap) {
            c.put(key, bitmap);
        }

    }

    // Posts the bitmap to the handler so it is shown on the UI thread
    private void a(final String url, final ImageView view,
            final Bitmap bitmap) {

        Message message = Message.obtain();

        a result = new a();
        result.a = bitmap;
        result.c = url;
        result.b = view;
        message.obj = result;
        d.sendMessage(message);

    }

    private void b() {

        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The limit is in bytes, as sizeOf returns byte counts: a 256 MB heap gives 32 MB, room
        // for eight 1000x1000 ARGB_8888 bitmaps of 4,000,000 bytes each.
        int cacheSize = maxMemory / 8;
        c = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in bytes rather than number
                // of items.
                if (bitmap != null) {
                    return bitmap.getByteCount();
                } else {
                    return 0;
                }
            }
        };

        d = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                a result = (a) msg.obj;
                // This compares references: it matches only while the view still holds the String
                // set by the public a(...), so a newer request on the same view drops older
                // results.
                if (result.b.getTag() == result.c) {
                    result.b.setImageBitmap(result.a);
                }

            }
        };
    }

    // Loads the bitmap on a worker thread
    private void b(String url, ImageView imageView, int maxSize) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Each miss starts a new thread; a null result is neither cached nor shown.
                Bitmap bitmap = a(url, maxSize);
                if (null != bitmap) {
                    a(url, bitmap);
                    a(url, imageView, bitmap);
                }
            }

        }).start();

    }

    public void a(String url, ImageView imageView, int maxSize) {
        if (url == null || !c_2.c(url) || imageView == null) {
            return;
        }
        // The tag is set before the lookup so cache hits pass the same tag check; a hit is still
        // shown later via the handler.
        imageView.setTag(url);
        Bitmap bitmap = a(url);
        if (bitmap != null) {
            a(url, imageView, bitmap);
        } else {
            b(url, imageView, maxSize);
        }

    }
}
