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
 * then downloads and decodes. The map i lets only one task download a given URL at a time.
 */
public final class f implements Runnable {

    // One lock object per URL while its download is running
    public static final ConcurrentHashMap<String, Object> i = new ConcurrentHashMap<>();
    public static final com.qq.e.comm.plugin.o.c_2 j = new com.qq.e.comm.plugin.o.c_2.b_2().a(false).a(10000).b(10000).a();
    // Decoded bitmaps keyed by URL and target view size
    public static final LruCache<String, SoftReference<Bitmap>> k = new LruCache(5);
    public final String c;
    public final WeakReference<ImageView> d;
    public final c_2 e;
    public final File f_3;
    public final boolean g;
    public final boolean h;

    public f(String url, ImageView imageView, c_2 listener, boolean noCache, boolean syncCallback, Bitmap placeholder) {
        this.c = url;
        // The placeholder is applied before the view is held only weakly. That call also tags the
        // view with this URL.
        this.a(imageView, placeholder);
        this.d = new WeakReference(imageView);
        this.e = listener;
        this.f_3 = new File(y0.b(), y0.f(url));
        this.g = noCache;
        this.h = syncCallback;
    }

    /**
     * An animated decode is tried first; otherwise a bitmap is decoded for the view's size and
     * cached under the size-aware key. Returns null when neither decode succeeds. OutOfMemoryError
     * is left to the caller.
     */
    private e a() throws OutOfMemoryError {
        Movie movie = p.a(this.f_3);
        e result;
        if (movie != null) {
            result = new e(movie);
        } else {
            Bitmap bitmap = p.a(this.f_3, (ImageView) this.d.get());
            if (bitmap != null) {
                k.put(this.c(), new SoftReference(bitmap));
                result = new e(bitmap);
            } else {
                result = null;
            }
        }

        return result;
    }

    private g a(e result, boolean fromCache) {
        return (new g.b_2()).a(result.b()).a(result.a()).a(fromCache).a(this.f_3).a();
    }

    /**
     * With h set, the listener is called on the calling thread. Otherwise the call is posted
     * through l0.a and the listener is checked there.
     */
    private void a(int code, Exception error) {
        if (this.h && this.e != null) {
            this.e.a(this.c, code, error);
        } else {
            l0.a(new Runnable() {
                @Override
                public void run() {
                    if (f.this.e != null) {
                        f.this.e.a(f.this.c, code, error);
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
    private void a(ImageView imageView, Bitmap bitmap) {
        if (imageView != null) {
            Object tag = imageView.getTag(R.xml.gdt_file_path);
            if (tag == null || !tag.equals(this.c)) {
                imageView.setImageBitmap(bitmap);
                imageView.setTag(R.xml.gdt_file_path, this.c);
            }
        }

    }

    /**
     * Animations go only to views of type j. A bitmap is applied only if the view is still tagged
     * with this URL, so a view rebound to another URL keeps its image.
     */
    private void a(ImageView imageView, e result) {
        if (imageView != null) {
            if (result.c() && imageView instanceof j) {
                ((j) imageView).a(result.b());
            } else if (result.a() != null) {
                Object tag = imageView.getTag(R.xml.gdt_file_path);
                if (tag != null && tag.equals(this.c)) {
                    imageView.setImageBitmap(result.a());
                }
            }
        }

    }

    // Returns false only when the cached file could not be decoded and was deleted
    private boolean a(boolean fromCache) {
        // When g is set, an empty result is delivered and nothing is decoded. Code 101 means out
        // of memory; 102 means decode failed.
        if (this.g) {
            this.b(new e(), fromCache);
        } else {
            try {
                e result = this.a();
                if (result != null) {
                    this.b(result, fromCache);
                } else {
                    // The unreadable cached file is deleted so run() downloads a fresh copy
                    // instead of reporting 102.
                    if (fromCache) {
                        this.f_3.delete();
                        return false;
                    }

                    this.a(102, new Exception("DecodeFailed"));
                }
            } catch (OutOfMemoryError oom) {
                this.a(101, new Exception(oom));
            } catch (Exception ex) {
                this.a(102, new Exception("DecodeFailed"));
            }
        }

        return true;
    }

    /**
     * Writes the download to f_3. On failure it records the downloader's code with the URL, then
     * throws that code and message.
     */
    private void b() throws com.qq.e.comm.plugin.o.d {
        com.qq.e.comm.plugin.o.j.f download = new com.qq.e.comm.plugin.o.j.f(this.c, this.f_3, 1, j);
        v.a(1402201, null, Integer.valueOf(this.g ? 1 : 0));
        if (!download.d()) {
            com.qq.e.comm.plugin.i0.f params = new com.qq.e.comm.plugin.i0.f();
            params.a("rs", this.c);
            v.b(1402202, null, Integer.valueOf(download.b()), params);
            throw new com.qq.e.comm.plugin.o.d(download.b(), download.a());
        }
    }

    /**
     * On the synchronous path the view is not updated here; the listener receives it. On the
     * posted path the view is updated before the listener runs.
     */
    private void b(final e result, final boolean fromCache) {
        if (this.h && this.e != null) {
            g request = this.a(result, fromCache);
            ImageView imageView = (ImageView) this.d.get();
            this.e.a(this.c, imageView, request);
        } else {
            l0.a(new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = (ImageView) f.this.d.get();
                    f.this.a(imageView, result);
                    if (f.this.e != null) {
                        g request = f.this.a(result, fromCache);
                        f.this.e.a(f.this.c, imageView, request);
                    }

                }
            });
        }

    }

    /**
     * The key includes the target size, so one URL decoded for two view sizes gets two entries.
     * For example, URL "u" with 200 and 100 gives "u_200_100".
     */
    private String c() {
        p.a_2 size = p.a((ImageView) this.d.get(), 0, 0);
        return this.c + "_" + size.b() + "_" + size.a();
    }

    /**
     * An entry whose bitmap was collected or recycled is removed, freeing one of the five slots.
     */
    private Bitmap d() {
        String key = this.c();
        SoftReference reference = (SoftReference) k.get(key);
        Object bitmap = reference != null ? (Bitmap) reference.get() : null;
        if (bitmap == null || ((Bitmap) bitmap).isRecycled()) {
            bitmap = null;
            k.remove(key);
        }

        return (Bitmap) bitmap;
    }

    // Waits up to 5 seconds while another task downloads the same URL
    private void e() {
        Object lock = i.get(this.c);
        if (lock != null) {
            synchronized (lock) {
                // This re-reads under the lock. The downloader removes the entry before notifying,
                // so a task arriving after that skips the wait rather than sleeping the full 5
                // seconds. A newer download's lock is not the one held here, so it is not waited on.
                if (i.get(this.c) == lock) {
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
        this.e();
        if (!this.g) {
            Bitmap bitmap = this.d();
            if (bitmap != null) {
                this.b(new e(bitmap), true);
                return;
            }
        }

        // A download happens only if there is no file or the cached file was just deleted as
        // undecodable. Other decode errors count as handled.
        if (!this.f_3.exists() || !this.a(true)) {
            // Racing tasks all end up synchronizing on whichever lock object was stored first.
            // The object putIfAbsent returns is kept, since the entry may be gone by a later get.
            Object lock = new Object();
            Object stored = i.putIfAbsent(this.c, lock);
            if (stored != null) {
                lock = stored;
            }
            synchronized (lock) {
                try {
                    this.b();
                    // Passing false makes a decode failure after download report 102 instead of
                    // deleting the file.
                    this.a(false);
                } catch (com.qq.e.comm.plugin.o.d ex) {
                    this.a(ex.a(), ex);
                } finally {
                    // This runs on failure too, so waiters always wake and continue on their own.
                    i.remove(this.c);
                    lock.notifyAll();
                }

            }
        }

    }
}
