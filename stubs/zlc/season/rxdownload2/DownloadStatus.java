// Stand-in for RxDownload2's download status (zlc.season.rxdownload2, not served by any registry):
// bytes so far out of the total (-1 when the server does not say).
package zlc.season.rxdownload2;

public class DownloadStatus {
    private final long downloadSize;
    private final long totalSize;

    DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /**
     * Whole percent, 0 to 100; 0 while the total is unknown, 100 for an empty file.
     */
    public long getPercentNumber() {
        if (totalSize < 0) return 0;
        if (totalSize == 0) return 100;
        return downloadSize * 100 / totalSize;
    }
}
