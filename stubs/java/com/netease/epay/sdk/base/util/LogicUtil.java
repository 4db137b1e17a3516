// Stands in for the NetEase Epay payment SDK's LogicUtil: shows one of its dialog pages over the
// SDK screen, hiding that screen's other pages, and shows them again afterwards.
package com.netease.epay.sdk.base.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class LogicUtil {

    public static void showFragmentWithHide(Fragment fragment, FragmentActivity activity, boolean hideOthers) {
        if (fragment == null || activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (hideOthers) {
            for (Fragment other : manager.getFragments()) {
                if (other != null && other.isVisible()) {
                    transaction.hide(other);
                }
            }
        }
        if (fragment instanceof DialogFragment) {
            transaction.add(fragment, fragment.getClass().getSimpleName());
        } else {
            transaction.add(android.R.id.content, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void reshowAllFragment(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.isHidden()) {
                transaction.show(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
