package com.netease.cbg.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The grey-release setting of one function: the share of devices that get it, whether the
 * function key is hashed into the device bucket, and devices that always get it.
 */
public class GreyFunc {
    /** Percent of devices (0..100) in the grey release. */
    public double greyRate;
    public boolean useGrayKeyHash;
    public List<String> fingerPrintWhiteList = new ArrayList<>();
}
