// Stands in for lifecycleScope of androidx.lifecycle:lifecycle-runtime-ktx, which is not served at
// the lifecycle version of this build (2.2.0): the same extension, one scope for each lifecycle,
// cancelled when the lifecycle is destroyed.
@file:JvmName("LifecycleOwnerKt")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.WeakHashMap

private val scopes = WeakHashMap<Lifecycle, CoroutineScope>()

/** The scope of this owner's work; cancelled when its lifecycle is destroyed. */
val LifecycleOwner.lifecycleScope: CoroutineScope
    get() = scopes.getOrPut(lifecycle) {
        CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope ->
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) scope.close()
            })
        }
    }
