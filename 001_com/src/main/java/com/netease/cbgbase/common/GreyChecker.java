package com.netease.cbgbase.common;

import java.nio.charset.Charset;
import java.util.zip.CRC32;

/**
 * Decides whether this device falls into a grey (gradual) rollout. The device is identified by a
 * fingerprint given once through {@link #init(String)}; it is hashed into one of 10000 buckets,
 * and a rate of N percent hits the devices whose bucket is below N * 100. With the key hash on,
 * the key is mixed into the hash, so different keys pick different devices at the same rate.
 */
public class GreyChecker {

    private static final int BUCKETS = 10000;

    private static final GreyChecker sInstance = new GreyChecker();

    private volatile String mFingerprint;

    private GreyChecker() {
    }

    public static GreyChecker getInstance() {
        return sInstance;
    }

    public static void init(String fingerprint) {
        sInstance.mFingerprint = fingerprint == null ? "" : fingerprint;
    }

    public boolean isInitialized() {
        return mFingerprint != null;
    }

    public String getFingerprint() {
        return mFingerprint;
    }

    /** Bucket of this device in [0, 10000). */
    public int getBucket(String key, boolean useKeyHash) {
        String fingerprint = mFingerprint == null ? "" : mFingerprint;
        String source = useKeyHash && key != null ? fingerprint + "_" + key : fingerprint;
        CRC32 crc = new CRC32();
        crc.update(source.getBytes(Charset.forName("UTF-8")));
        return (int) (crc.getValue() % BUCKETS);
    }

    /** @param ratePercent share of devices hit, in percent (0..100) */
    public boolean isHit(String key, double ratePercent, boolean useKeyHash) {
        if (ratePercent <= 0) {
            return false;
        }
        if (ratePercent >= 100) {
            return true;
        }
        return getBucket(key, useKeyHash) < ratePercent * (BUCKETS / 100);
    }

    public boolean isHit(String key, float ratePercent, boolean useKeyHash) {
        return isHit(key, (double) ratePercent, useKeyHash);
    }

    public boolean isHit(String key, int ratePercent, boolean useKeyHash) {
        return isHit(key, (double) ratePercent, useKeyHash);
    }

    public boolean isHit(String key, long ratePercent, boolean useKeyHash) {
        return isHit(key, (double) ratePercent, useKeyHash);
    }

    public boolean isHit(String key, double ratePercent) {
        return isHit(key, ratePercent, false);
    }

    public boolean isHit(String key, int ratePercent) {
        return isHit(key, (double) ratePercent, false);
    }
}
