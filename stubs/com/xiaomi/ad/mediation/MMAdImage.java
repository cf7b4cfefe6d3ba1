package com.xiaomi.ad.mediation;

/**
 * Stand-in for one image of a Xiaomi mediation ad.
 */
public class MMAdImage {
    private final String url;

    MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
