/*
 * Loads images into ImageViews from three tiers: an in-memory map of weak references keyed by url,
 * a file under ImageUtil.ImageCachePath named by getFileName, and an HTTP download run on a shared
 * five-thread pool. loadBitmap first records the url each view last asked for. It then tries the
 * memory map, then the file, then the network. A download shows the default bitmap at once and
 * later posts its result through a Handler, which sets it only if the view still wants that url.
 * The cache, pool and view-to-url map are static and shared by every instance; the default bitmaps
 * and the load switch belong to each instance.
 */
package com.bravavex.survey.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bravavex.survey.R;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.util.ImageUtil;
import com.bravavex.survey.util.SDCardUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapManager {

    /**
     * 缓存网络图片的Map
     */
    private static HashMap<String, WeakReference<Drawable>> cache = new HashMap<String, WeakReference<Drawable>>();

    /**
     * 固定有5个线程数的线程池
     */
    private static ExecutorService pool = Executors.newFixedThreadPool(5);

    /**
     * 记录每个ImageView最近一次请求加载的url
     */
    private static Map<ImageView, String> imageViews = new WeakHashMap<ImageView, String>();

    /**
     * When false, loadBitmap still shows cache hits, but a miss gets the default bitmap and no
     * file read or download starts; lock and unlock flip this flag.
     */
    private boolean mAllowLoad = true;

    /**
     * Stays null with the no-argument constructor until setDefaultBmp is called; getFromNet always
     * shows this field, not the bitmap passed to the five-argument loadBitmap.
     */
    private Bitmap defaultBmp;

    public BitmapManager() {

    }

    /**
     * Default bitmap for the rid overload, decoded on first use and then kept.
     */
    public Bitmap deBitmap = null;
    /**
     * Bitmap of the most recent successful download, written from pool threads by putBitmap.
     */
    public Bitmap photebitmap;

    public BitmapManager(int defaultRid) {
        defaultBmp = BitmapFactory.decodeResource(
                MyApplication.mApp.context.getResources(), defaultRid);
    }

    public void setDefaultBmp(Bitmap bmp) {
        defaultBmp = bmp;
    }

    public void loadBitmap(String url, ImageView imageView) {
        loadBitmap(url, imageView, defaultBmp, 0, 0);
    }

    public void lock() {
        mAllowLoad = false;
    }

    public void unlock() {
        mAllowLoad = true;
    }

    public boolean ismAllowLoad() {
        return mAllowLoad;
    }

    public void setmAllowLoad(boolean mAllowLoad) {
        this.mAllowLoad = mAllowLoad;
    }

    public void loadBitmap(String url, ImageView imageView, int rid) {
        // Decoded only once: a first call with rid A fills deBitmap, and a later call with rid B
        // still shows A's bitmap.
        if (deBitmap == null) {
            deBitmap = BitmapFactory.decodeResource(
                    MyApplication.mApp.context.getResources(), rid);
        }
        loadBitmap(url, imageView, deBitmap, 0, 0);
    }

    /**
     * @param url        网络地址
     * @param imageView  显示网络图片的控件
     * @param defaultBmp 不允许加载时显示的默认图片
     * @param width      图片的宽
     * @param height     图片的高
     */
    public void loadBitmap(String url, ImageView imageView, Bitmap defaultBmp,
                           int width, int height) {
        // Recorded before any lookup, so a download started earlier for another url sees a
        // different tag when it finishes and leaves this view alone.
        imageViews.put(imageView, url);
        Drawable drawable = getBitmapFromCache(url);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else if (!mAllowLoad) {
            imageView.setImageBitmap(defaultBmp);
        } else {

            // With no SD card the file tier is skipped, and every cache miss goes to the network.
            if (SDCardUtil.isSDCardHas()) {
                String fileName = getFileName(url);
                File file = new File(ImageUtil.ImageCachePath, fileName);
                if (file.exists()) {

                    // Reads and decodes on the calling thread, unlike getFromNet, which hands the
                    // work to the pool.
                    getFromSDCard(url, imageView, width, height);

                } else {
                    getFromNet(url, imageView, width, height);
                }

            } else {

                getFromNet(url, imageView, width, height);
            }

        }
    }

    private void getFromSDCard(String url, ImageView imageView,
                               int width, int height) {
        String fileName = getFileName(url);
        File file = new File(ImageUtil.ImageCachePath, fileName);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            Drawable d = Drawable.createFromStream(fis, "pic");
            // 保存在缓存中
            putBitmapToCache(url, d);
            imageView.setImageDrawable(d);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void getFromNet(String url, ImageView imageView,
                            int width, int height) {
        // 先显示默认图片
        imageView.setImageBitmap(defaultBmp);
        // 添加后续任务，等待对网络图片进行加载
        queueJob(url, imageView, width, height);
    }

    /**
     * 从缓存中获取图片
     */
    public Drawable getBitmapFromCache(String url) {
        Drawable drawable = null;
        synchronized (cache) {
            // 缓存中是否有该图片
            if (cache.containsKey(url)) {
                // The garbage collector may already have cleared the reference; a cleared entry is
                // removed so the next load falls through to the file or the network.
                drawable = cache.get(url).get();
                if (drawable == null) {
                    cache.remove(url);
                }
            }
        }
        return drawable;
    }

    /**
     * 对一个url进行加载
     *
     * @param url       要加载的图片的url地址
     * @param imageView 回调显示的imageView
     */
    public void queueJob(final String url, final ImageView imageView, final int width, final int height) {
        /* Create handler in UI thread. */
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The view may have been reused for another url before the download ends: if it
                // asked for A and then B, A's result arrives while the tag is B and is dropped.
                String tag = imageViews.get(imageView);
                if (tag != null && tag.equals(url)) {
                    if (msg.obj != null) {
                        imageView.setImageDrawable((Drawable) msg.obj);
                    }
                }
            }
        };

        // 线程池中的一个线程
        pool.execute(new Runnable() {
            public void run() {
                Message message = Message.obtain();
                try {
                    // If downloadBitmap throws, obj stays null and the message is still sent, so
                    // the handler changes nothing and the default bitmap remains.
                    message.obj = downloadBitmap(url, width, height);
                    // The file is written under getFileName(url), the same name loadBitmap checks
                    // for on the next miss.
                    ImageUtil.writerToSDCard(getFileName(url), ((BitmapDrawable) message.obj).getBitmap());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Runs the same download as queueJob but skips the view-to-url check: any decoded result is
     * cropped by creatCircle and set, and the view's background is made transparent.
     */
    public void queueJobnoimage(final String url, final ImageView imageView, final int width, final int height) {
        /* Create handler in UI thread. */
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj != null) {

                    Drawable d = (Drawable) msg.obj;
                    BitmapDrawable bd = (BitmapDrawable) d;
                    Bitmap bm = bd.getBitmap();
                    Bitmap isCir = creatCircle(bm);
                    imageView.setImageBitmap(isCir);
                    imageView.setBackgroundResource(R.color.transparent);
                }
            }
        };

        // 线程池中的一个线程
        pool.execute(new Runnable() {
            public void run() {
                Message message = Message.obtain();
                try {
                    message.obj = downloadBitmap(url, width, height);
                    ImageUtil.writerToSDCard(getFileName(url), ((BitmapDrawable) message.obj).getBitmap());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 根据url下载图片
     *
     * @param url    图片的网络地址
     * @param width  图片的宽
     * @param height 图片的高
     * @return 下载得到的Drawable对象
     * @throws IOException 连接或读取失败
     */
    private Drawable downloadBitmap(String url, int width, int height)
            throws IOException {
        URL urlS = new URL(url);

        HttpURLConnection connection = (HttpURLConnection) urlS
                .openConnection();
        Drawable drawable = null;

        // The stream is closed before the connection is disconnected, and both steps run even when
        // decoding throws.
        try {
            InputStream is = connection.getInputStream();
            try {
                // 根据url下流的信息创建Drawable对象
                drawable = Drawable.createFromStream(is, "pic");
            } finally {
                is.close();
            }
        } finally {
            connection.disconnect();
        }
        // createFromStream gives null for undecodable data; turning that into an IOException lets
        // the pool task treat it like a network failure.
        if (drawable == null) {
            throw new IOException("Image could not be decoded: " + url);
        }
        // 保存在缓存中
        putBitmapToCache(url, drawable);
        putBitmap(drawable);
        return drawable;
    }

    private void putBitmap(Drawable drawable) {
        BitmapDrawable bd = (BitmapDrawable) drawable;
        photebitmap = bd.getBitmap();
    }

    /**
     * 保存图片到缓存中
     */
    private void putBitmapToCache(String url, Drawable drawable) {
        synchronized (cache) {
            // The first drawable stored for a url wins; a later put for the same key is ignored
            // until getBitmapFromCache removes a cleared entry.
            if (!cache.containsKey(url)) {
                cache.put(url, new WeakReference<Drawable>(drawable));
            }
        }
    }

    /**
     * 根据url获取文件名
     */
    public String getFileName(String filePath) {
        // The url itself serves as the file name; a null or empty url gives the empty string.
        return TextUtils.isEmpty(filePath) ? "" : filePath;
    }

    public Bitmap creatCircle(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        // Integer division happens before widening, so width 101 gives 50.0; a square 100×100
        // input gets corner radius 50, which makes the rounded rect a full circle.
        float roundPx = bitmap.getWidth() / 2;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xffffffff);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the source pixels only where the white shape is already opaque, so
        // everything outside it keeps the transparent fill from drawARGB.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

}
