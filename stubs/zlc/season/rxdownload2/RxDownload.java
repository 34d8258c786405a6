// Stand-in for RxDownload2 (zlc.season.rxdownload2, not served by any registry): downloads a URL
// into a file with OkHttp and reports progress as a stream of DownloadStatus.
package zlc.season.rxdownload2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RxDownload {

    private static volatile RxDownload instance;

    private final OkHttpClient client = new OkHttpClient();
    private volatile String defaultSavePath;

    private RxDownload() {
    }

    /**
     * The context is ignored in this stub, unlike RxDownload2, whose instance keeps it for its
     * download service.
     */
    public static RxDownload getInstance(Context context) {
        if (instance == null) {
            synchronized (RxDownload.class) {
                if (instance == null) {
                    instance = new RxDownload();
                }
            }
        }
        return instance;
    }

    /**
     * Folder that download(url, saveName) writes into.
     */
    public RxDownload defaultSavePath(String savePath) {
        this.defaultSavePath = savePath;
        return this;
    }

    /**
     * Downloads on the subscribing thread. Emits a status whenever the percentage changes and
     * completes once the whole file is at defaultSavePath/saveName; a failed download removes the
     * partial file and ends with an error.
     */
    public Observable<DownloadStatus> download(final String url, final String saveName) {
        final String savePath = defaultSavePath;
        return Observable.create(new ObservableOnSubscribe<DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadStatus> emitter) {
                try {
                    fetch(url, new File(savePath, saveName), emitter);
                } catch (Exception e) {
                    // tryOnError: a cancelled call fails after disposal, which must not crash.
                    emitter.tryOnError(e);
                }
            }
        });
    }

    private void fetch(String url, File file, ObservableEmitter<DownloadStatus> emitter) throws IOException {
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }

        // This stub fetches with one plain request, with no range requests, resume or retries,
        // unlike RxDownload2, which splits files across several threads and retries failed parts.
        final Call call = client.newCall(new Request.Builder().url(url).build());
        emitter.setCancellable(call::cancel);
        long downloaded = 0;
        long lastPercent = -1;
        boolean done = false;
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            ResponseBody body = response.body();
            if (body == null) throw new IOException("Empty response");
            long total = body.contentLength();

            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (emitter.isDisposed()) return;
                    out.write(buffer, 0, read);
                    downloaded += read;
                    DownloadStatus status = new DownloadStatus(downloaded, total);
                    if (status.getPercentNumber() != lastPercent) {
                        lastPercent = status.getPercentNumber();
                        emitter.onNext(status);
                    }
                }
            }
            if (total >= 0 && downloaded != total) {
                throw new IOException("Download ended at " + downloaded + " of " + total + " bytes");
            }
            done = true;
        } finally {
            if (!done) file.delete();
        }
        // A body of unknown length reports 0 % until here.
        if (lastPercent != 100) {
            emitter.onNext(new DownloadStatus(downloaded, downloaded));
        }
        emitter.onComplete();
    }
}
