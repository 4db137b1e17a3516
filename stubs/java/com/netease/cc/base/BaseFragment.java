// Stand-in for the CC live SDK's base fragment: a plain androidx Fragment.
package com.netease.cc.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
