/*
 * One callback per download, naming the url that the download was started for.
 */
package net.elravan.http;

/**
 * Told when a download ends: bytes holds the file, or exception why it failed.
 */
public interface IFileDownloadListener {
    void fileDownloadFinished(String url, byte[] bytes, Throwable exception);
}
