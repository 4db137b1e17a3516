/*
 * Lifecycle observer that, when the observed owner emits ON_DESTROY, calls
 * ViewBindingHelper.release with both arguments null; it keeps no state and does nothing else.
 */
package com.netease.cbg.utilbox.extension.viewbinding;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.netease.loginapi.ViewBindingHelper;

public final class FragmentBindingDelegate$getValue$$inlined$doOnDestroyView$1 implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroyView() {
        ViewBindingHelper.release(null, null);
    }
}
