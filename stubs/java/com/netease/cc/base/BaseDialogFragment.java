// Stand-in for the CC live SDK's base dialog fragment: a plain androidx DialogFragment.
package com.netease.cc.base;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
}
