/*
 * Loads bitmaps from app assets on a background thread, caches them in memory, and hands results
 * back through callbacks on the thread that built the loader. loadDrawable returns a cached bitmap
 * at once; otherwise it queues a Request and makes sure a loader thread is running. The Loader
 * drains the queue through nextRequest, decodes each asset, caches it and posts the callback
 * through the handler. The pending queue and loaderDone are shared between both threads under the
 * ImageLoader's lock. A thread that empties the queue ends and is replaced on the next request.
 */
package com.mivorio.dev689035.app714311;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader
{
    private static final String TAG = ImageLoader.class.getName();

    protected static interface Cache
    {
        public abstract Bitmap get(String s);

        public abstract void put(String s, Bitmap b1);

        public abstract boolean containsKey(String s);
    }

    // Bitmaps are held through soft references so the VM may reclaim them
    protected static final class MemoryCache implements Cache
    {
        public MemoryCache() {}

        /**
         * Keys are asset paths. A value may be a reference whose bitmap has been reclaimed, so
         * containsKey can be true while get returns null.
         */
        private final HashMap<String, SoftReference<Bitmap>> entries = new HashMap<String, SoftReference<Bitmap>>();

        public final synchronized Bitmap get(final String uri)
        {
            return entries.get(uri).get();
        }

        public final synchronized void put(final String uri, final Bitmap resource)
        {
            entries.put(uri, new SoftReference<Bitmap>(resource));
        }

        public final synchronized boolean containsKey(final String uri)
        {
            return entries.containsKey(uri);
        }
    }

    public static interface LoadCallback
    {
        public abstract void onBitmapLoaded(BitmapDrawable bitmapDrawable);
    }

    /**
     * Pairs an asset path with the callback to notify. As an inner class it holds a reference to
     * its ImageLoader.
     */
    final class Request
    {
        final String url;
        final LoadCallback callback;

        public Request(String url, LoadCallback callback)
        {
            this.url = url;
            this.callback = callback;
        }
    }

    /**
     * Requests are taken from the front, so they are served in arrival order. Guarded by this
     * loader's lock, because the UI thread adds and the loader thread removes.
     */
    private final ArrayList<Request> pending;
    /**
     * Set under this loader's lock when the loader finds the queue empty: its thread is about to
     * end.
     */
    private boolean loaderDone = false;
    /**
     * Created on the thread that constructs the loader, so that thread needs a Looper and receives
     * every callback.
     */
    private final Handler handler = new Handler();
    final Cache cache;
    private final Loader loader = new Loader();
    /**
     * Weak, so the loader does not keep the context alive. Once the context is reclaimed, uncached
     * requests are dropped.
     */
    private WeakReference<Context> contextRef = null;
    private Thread loaderThread = new Thread(loader);

    private ImageLoader(Cache cache, Context context)
    {
        this.cache = cache;
        this.pending = new ArrayList<Request>();
        this.contextRef = new WeakReference<Context>(context);
    }


    // Decodes queued asset images in the background and posts results to the handler's thread
    final class Loader implements Runnable
    {

        private Loader() {}

        public final void run()
        {
            synchronized (this)
            {
                while (true)
                {
                    final Request request = nextRequest();
                    if (request == null) break;

                    // A hit is answered on the handler's thread, and the bitmap is fetched again
                    // there because the cached one may be reclaimed in between.
                    if (cache.containsKey(request.url) && cache.get(request.url) != null)
                    {
                        handler.post(new Runnable()
                        {
                            public final void run()
                            {
                                if (request.callback != null)
                                {
                                    Bitmap resource = cache.get(request.url);
                                    if (resource != null)
                                    {
                                        request.callback.onBitmapLoaded(new BitmapDrawable(resource));
                                    }
                                }
                            }
                        });
                        continue;
                    }

                    Context context = null;
                    if (contextRef != null) {
                        context = contextRef.get();
                    }

                    // Without a context there are no assets to open, so the request is dropped and
                    // its callback never runs.
                    if (context == null)
                        continue;

                    try
                    {
                        InputStream stream = context.getResources().getAssets().open(request.url);
                        try
                        {
                            // A null decode result is dropped without caching or a callback.
                            final Bitmap bitmap = BitmapDecoder.decode(stream);
                            if (bitmap != null)
                            {
                                cache.put(request.url, bitmap);
                                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                handler.post(new Runnable()
                                {
                                    public final void run()
                                    {
                                        if (request.callback != null)
                                        {
                                            request.callback.onBitmapLoaded(drawable);
                                        }
                                    }
                                });
                            }
                        }
                        finally
                        {
                            // The stream is closed whether or not decoding succeeds. An
                            // IOException from opening or closing only skips this request.
                            stream.close();
                        }
                    }
                    catch (IOException ex) {}
                }
            }
        }
    }

    // Takes the next request, or null once the queue is empty; the loader then stops.
    private synchronized Request nextRequest()
    {
        // This runs under the same lock as loadDrawable, so a request added after the queue was
        // found empty sees loaderDone true and starts a new thread.
        loaderDone = pending.isEmpty();
        return loaderDone ? null : pending.remove(0);
    }

    public static ImageLoader create(Context context)
    {
        return new ImageLoader(new MemoryCache(), context);
    }

    public final synchronized BitmapDrawable loadDrawable(String url, LoadCallback callback)
    {
        // Only a cached bitmap that is still reachable is returned at once, wrapped in a new
        // BitmapDrawable, and the callback is not called in that case.
        if (cache.containsKey(url))  {
            Bitmap bitmap = cache.get(url);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }

        Request request = new Request(url, callback);
        pending.add(request);

        Thread.State state = loaderThread.getState();
        // A NEW thread is started once, and one that found the queue empty or TERMINATED is
        // replaced. A running thread picks the request up from the queue.
        if (state == Thread.State.NEW)
        {
            loaderThread.start();
        }
        else if (loaderDone || state == Thread.State.TERMINATED)
        {
            loaderDone = false;
            loaderThread = new Thread(loader);
            loaderThread.start();
        }

        // Null means the result will arrive later through the callback.
        return null;
    }
}
