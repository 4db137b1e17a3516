package com.netease.loginapi;

/**
 * A TextWatcher whose callbacks do nothing; subclasses override only the ones they need.
 */
public class TextWatcherAdapter extends com.netease.cbgbase.common.SimpleTextWatcher {
}
