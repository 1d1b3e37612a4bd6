package com.pritavex.qos.sdk;

/**
 * Upload and download byte counts of each throughput test size. The download size is asked of the
 * server through the URL suffix; the continuous test ends earlier once its throughput is stable.
 */
enum TestSizeDetails {
    MICRO_TEST(32768, 65536),
    SMALL_TEST(131072, 262144),
    MEDIUM_TEST(524288, 1048576),
    LARGE_TEST(2097152, 5242880),
    HUGE_TEST(5242880, 20971520),
    CONTINUOUS_TEST(20971520, 52428800);

    private final int uploadBytes;
    private final int downloadBytes;

    TestSizeDetails(int uploadBytes, int downloadBytes) {
        this.uploadBytes = uploadBytes;
        this.downloadBytes = downloadBytes;
    }

    String getUrlSuffix() {
        return "?size=" + downloadBytes;
    }

    int getUploadBytes() {
        return uploadBytes;
    }

    int getDownloadBytes() {
        return downloadBytes;
    }
}
