package com.qq.e.comm.plugin.y;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import com.qq.e.comm.plugin.i0.v;
import com.qq.e.comm.plugin.n0.j;
import com.qq.e.comm.plugin.util.l0;
import com.qq.e.comm.plugin.util.p;
import com.qq.e.comm.plugin.util.y0;
import com.miratra.moyu.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the image for one URL. It first tries the in-memory cache, then the file on disk, and only
 * then downloads and decodes. The map downloadLocks lets only one task download a given URL at a
 * time.
 */
public final class ImageLoadTask implements Runnable {

    // One lock object per URL while its download is running
    public static final ConcurrentHashMap<String, Object> downloadLocks = new ConcurrentHashMap<>();
    public static final com.qq.e.comm.plugin.o.c_2 downloadConfig = new com.qq.e.comm.plugin.o.c_2.b_2().a(false).a(10000).b(10000).a();
    // Decoded bitmaps keyed by URL and target view size
    public static final LruCache<String, SoftReference<Bitmap>> bitmapCache = new LruCache<>(5);
    public final String url;
    public final WeakReference<ImageView> imageView;
    public final c_2 listener;
    public final File file;
    public final boolean noCache;
    public final boolean syncCallback;

    public ImageLoadTask(String url, ImageView imageView, c_2 listener, boolean noCache, boolean syncCallback, Bitmap placeholder) {
        this.url = url;
        // The placeholder is applied before the view is held only weakly. That call also tags the
        // view with this URL.
        this.setPlaceholder(imageView, placeholder);
        this.imageView = new WeakReference<>(imageView);
        this.listener = listener;
        this.file = new File(y0.b(), y0.f(url));
        this.noCache = noCache;
        this.syncCallback = syncCallback;
    }

    /**
     * An animated decode is tried first; otherwise a bitmap is decoded for the view's size and
     * cached under the size-aware key. Returns null when neither decode succeeds. OutOfMemoryError
     * is left to the caller.
     */
    private e decode() throws OutOfMemoryError {
        Movie movie = p.a(this.file);
        e result;
        if (movie != null) {
            result = new e(movie);
        } else {
            Bitmap bitmap = p.a(this.file, this.imageView.get());
            if (bitmap != null) {
                bitmapCache.put(this.cacheKey(), new SoftReference<>(bitmap));
                result = new e(bitmap);
            } else {
                result = null;
            }
        }

        return result;
    }

    private g buildResult(e result, boolean fromCache) {
        return (new g.b_2()).a(result.b()).a(result.a()).a(fromCache).a(this.file).a();
    }

    /**
     * With syncCallback set, the listener is called on the calling thread. Otherwise the call is
     * posted through l0.a and the listener is checked there.
     */
    private void notifyError(int code, Exception error) {
        if (this.syncCallback && this.listener != null) {
            this.listener.a(this.url, code, error);
        } else {
            l0.a(new Runnable() {
                @Override
                public void run() {
                    if (ImageLoadTask.this.listener != null) {
                        ImageLoadTask.this.listener.a(ImageLoadTask.this.url, code, error);
                    }

                }
            });
        }

    }

    /**
     * The placeholder is set only when the view is not already tagged with this URL. Either way
     * the view ends up tagged with it, and the result is applied later only to views still
     * carrying this tag.
     */
    private void setPlaceholder(ImageView imageView, Bitmap bitmap) {
        if (imageView != null) {
            Object tag = imageView.getTag(R.xml.gdt_file_path);
            if (tag == null || !tag.equals(this.url)) {
                imageView.setImageBitmap(bitmap);
                imageView.setTag(R.xml.gdt_file_path, this.url);
            }
        }

    }

    /**
     * Animations go only to views of type j. A bitmap is applied only if the view is still tagged
     * with this URL, so a view rebound to another URL keeps its image.
     */
    private void applyResult(ImageView imageView, e result) {
        if (imageView != null) {
            if (result.c() && imageView instanceof j) {
                ((j) imageView).a(result.b());
            } else if (result.a() != null) {
                Object tag = imageView.getTag(R.xml.gdt_file_path);
                if (tag != null && tag.equals(this.url)) {
                    imageView.setImageBitmap(result.a());
                }
            }
        }

    }

    // Returns false only when the cached file could not be decoded and was deleted
    private boolean decodeAndDeliver(boolean fromCache) {
        // When noCache is set, an empty result is delivered and nothing is decoded. Code 101 means
        // out of memory; 102 means decode failed.
        if (this.noCache) {
            this.deliver(new e(), fromCache);
        } else {
            try {
                e result = this.decode();
                if (result != null) {
                    this.deliver(result, fromCache);
                } else {
                    // The unreadable cached file is deleted so run() downloads a fresh copy
                    // instead of reporting 102.
                    if (fromCache) {
                        this.file.delete();
                        return false;
                    }

                    this.notifyError(102, new Exception("DecodeFailed"));
                }
            } catch (OutOfMemoryError oom) {
                this.notifyError(101, new Exception(oom));
            } catch (Exception ex) {
                this.notifyError(102, new Exception("DecodeFailed"));
            }
        }

        return true;
    }

    /**
     * Writes the download to file. On failure it records the downloader's code with the URL, then
     * throws that code and message.
     */
    private void download() throws com.qq.e.comm.plugin.o.d {
        com.qq.e.comm.plugin.o.j.f download = new com.qq.e.comm.plugin.o.j.f(this.url, this.file, 1, downloadConfig);
        v.a(1402201, null, this.noCache ? 1 : 0);
        if (!download.d()) {
            com.qq.e.comm.plugin.i0.f params = new com.qq.e.comm.plugin.i0.f();
            params.a("rs", this.url);
            v.b(1402202, null, download.b(), params);
            throw new com.qq.e.comm.plugin.o.d(download.b(), download.a());
        }
    }

    /**
     * On the synchronous path the view is not updated here; the listener receives it. On the
     * posted path the view is updated before the listener runs.
     */
    private void deliver(final e result, final boolean fromCache) {
        if (this.syncCallback && this.listener != null) {
            g request = this.buildResult(result, fromCache);
            ImageView imageView = this.imageView.get();
            this.listener.a(this.url, imageView, request);
        } else {
            l0.a(new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = ImageLoadTask.this.imageView.get();
                    ImageLoadTask.this.applyResult(imageView, result);
                    if (ImageLoadTask.this.listener != null) {
                        g request = ImageLoadTask.this.buildResult(result, fromCache);
                        ImageLoadTask.this.listener.a(ImageLoadTask.this.url, imageView, request);
                    }

                }
            });
        }

    }

    /**
     * The key includes the target size, so one URL decoded for two view sizes gets two entries.
     * For example, URL "u" with 200 and 100 gives "u_200_100".
     */
    private String cacheKey() {
        p.a_2 size = p.a(this.imageView.get(), 0, 0);
        return this.url + "_" + size.b() + "_" + size.a();
    }

    /**
     * An entry whose bitmap was collected or recycled is removed, freeing one of the five slots.
     */
    private Bitmap cachedBitmap() {
        String key = this.cacheKey();
        SoftReference<Bitmap> reference = bitmapCache.get(key);
        Bitmap bitmap = reference != null ? reference.get() : null;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = null;
            bitmapCache.remove(key);
        }

        return bitmap;
    }

    // Waits up to 5 seconds while another task downloads the same URL
    private void waitForDownload() {
        Object lock = downloadLocks.get(this.url);
        if (lock != null) {
            synchronized (lock) {
                // This re-reads under the lock. The downloader removes the entry before notifying,
                // so a task arriving after that skips the wait rather than sleeping the full 5
                // seconds. A newer download's lock is not the one held here, so it is not waited on.
                if (downloadLocks.get(this.url) == lock) {
                    try {
                        lock.wait(5000L);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }

    }

    @Override
    public void run() {
        // Waiting first lets a running download for this URL finish, so its file can be decoded
        // instead of fetched again.
        this.waitForDownload();
        if (!this.noCache) {
            Bitmap bitmap = this.cachedBitmap();
            if (bitmap != null) {
                this.deliver(new e(bitmap), true);
                return;
            }
        }

        // A download happens only if there is no file or the cached file was just deleted as
        // undecodable. Other decode errors count as handled.
        if (!this.file.exists() || !this.decodeAndDeliver(true)) {
            // Racing tasks all end up synchronizing on whichever lock object was stored first.
            // The object putIfAbsent returns is kept, since the entry may be gone by a later get.
            Object lock = new Object();
            Object stored = downloadLocks.putIfAbsent(this.url, lock);
            if (stored != null) {
                lock = stored;
            }
            synchronized (lock) {
                try {
                    this.download();
                    // Passing false makes a decode failure after download report 102 instead of
                    // deleting the file.
                    this.decodeAndDeliver(false);
                } catch (com.qq.e.comm.plugin.o.d ex) {
                    this.notifyError(ex.a(), ex);
                } finally {
                    // This runs on failure too, so waiters always wake and continue on their own.
                    downloadLocks.remove(this.url);
                    lock.notifyAll();
                }

            }
        }

    }
}
