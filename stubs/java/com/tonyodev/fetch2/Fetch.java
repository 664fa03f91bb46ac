// Stand-in for Fetch2's Fetch (not served): plain HTTP downloads on a fixed pool, callbacks on the main thread.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public interface Fetch {
    void enqueue(Request request, Func<Request> func, Func<Error> func2);

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    Fetch cancelAll();

    /** Each getInstance call returns a fresh instance with its own pool of the configured size. */
    final class Impl implements Fetch {
        private static final AtomicInteger IDS = new AtomicInteger();
        private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
        private final Map<Job, Future<?>> jobs = new ConcurrentHashMap<>();
        private final ExecutorService pool;

        private Impl(int limit) {
            ThreadPoolExecutor p = new ThreadPoolExecutor(limit, limit, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
                Thread t = new Thread(r, "fetch-standin");
                t.setDaemon(true);
                return t;
            });
            p.allowCoreThreadTimeOut(true);
            pool = p;
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Impl(configuration.concurrentLimit);
        }

        @Override
        public void enqueue(Request request, Func<Request> func, Func<Error> func2) {
            // Ids come from a counter shared by all instances, while Fetch2 derives a download's
            // id from its url and file.
            Job job = new Job(IDS.incrementAndGet(), request);
            new Handler(Looper.getMainLooper()).post(() -> func.call(request));
            Download d = job.snapshot(0);
            report(l -> l.onAdded(d));
            report(l -> l.onQueued(d, false));
            FutureTask<Void> task = new FutureTask<>(job, null);
            jobs.put(job, task);
            pool.execute(task);
        }

        @Override
        public Fetch addListener(FetchListener listener) {
            listeners.add(listener);
            return this;
        }

        @Override
        public Fetch removeListener(FetchListener listener) {
            listeners.remove(listener);
            return this;
        }

        // Reports onCancelled at once; a running worker stops at its next read and, as in Fetch, keeps its partial file.
        @Override
        public Fetch cancelAll() {
            for (Job job : jobs.keySet()) {
                job.cancelled = true;
                Future<?> f = jobs.remove(job);
                if (f != null) f.cancel(true);
                Download d = job.snapshot(job.progress);
                if (job.finished.compareAndSet(false, true)) report(l -> l.onCancelled(d));
            }
            return this;
        }

        // Listeners are read when the callback runs on the main thread, not when it is posted.
        private void report(Consumer<FetchListener> call) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (FetchListener l : listeners) call.accept(l);
            });
        }

        private final class Job implements Runnable {
            final int id;
            final Request request;
            final AtomicBoolean finished = new AtomicBoolean();
            volatile boolean cancelled;
            volatile int progress;

            Job(int id, Request request) {
                this.id = id;
                this.request = request;
            }

            Download snapshot(int p) {
                return new Download(id, request.getUrl(), request.getFile(), p);
            }

            @Override
            public void run() {
                File file = new File(request.getFile());
                HttpURLConnection c = null;
                try {
                    Download d = snapshot(0);
                    // This always passes an empty block list and one block, because downloads are
                    // never split into parts here.
                    report(l -> l.onStarted(d, Collections.emptyList(), 1));
                    c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    c.setConnectTimeout(5000);
                    c.setReadTimeout(5000);
                    if (c.getResponseCode() / 100 != 2) {
                        end(Error.REQUEST_NOT_SUCCESSFUL, new IOException("HTTP " + c.getResponseCode()), file);
                        return;
                    }
                    long total = c.getContentLengthLong(), done = 0;
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            if (cancelled || Thread.currentThread().isInterrupted()) throw new InterruptedIOException("cancelled");
                            out.write(buf, 0, n);
                            done += n;
                            // With an unknown length, progress stays 0 until the final 100, while
                            // Fetch2 reports -1 for unknown progress. With a known length of
                            // 200000 bytes, 8192 bytes read gives 4 percent.
                            int p = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                            if (p != progress) progress(p);
                        }
                    }
                    if (progress != 100) progress(100);
                    Download d100 = snapshot(100);
                    if (finished.compareAndSet(false, true)) report(l -> l.onCompleted(d100));
                    else file.delete();
                } catch (Exception e) {
                    end(Error.UNKNOWN_IO_ERROR, e, file);
                } finally {
                    if (c != null) c.disconnect();
                    jobs.remove(this);
                }
            }

            private void progress(int p) {
                progress = p;
                Download d = snapshot(p);
                // ETA and speed are always -1 here, while Fetch2 passes measured values once
                // known.
                report(l -> l.onProgress(d, -1, -1));
            }

            // Deletes the partial file, unless cancelled, and reports the error (or the cancel) once.
            private void end(Error error, Throwable t, File file) {
                if (!cancelled) file.delete();
                Download d = snapshot(progress);
                if (finished.compareAndSet(false, true))
                    report(cancelled ? l -> l.onCancelled(d) : l -> l.onError(d, error, t));
            }
        }
    }
}
