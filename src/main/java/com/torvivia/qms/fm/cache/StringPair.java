/*
 * A mutable holder that pairs a URL with a local file path. It has no behaviour of its own.
 */
package com.torvivia.qms.fm.cache;

public class StringPair {
    public String url;
    public String localPath;

    public StringPair(String url, String localPath) {
        this.url = url;
        this.localPath = localPath;
    }

}
