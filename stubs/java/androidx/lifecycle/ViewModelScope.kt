// Stands in for viewModelScope of androidx.lifecycle:lifecycle-viewmodel-ktx, which is not served
// at the lifecycle version of this build (2.2.0): the same extension, kept in the view model's tags
// so that clearing the view model cancels its coroutines.
@file:JvmName("ViewModelKt")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

private const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"

/** The scope of this view model's work; cancelled when the view model is cleared. */
val ViewModel.viewModelScope: CoroutineScope
    get() = getTag<CoroutineScope>(JOB_KEY)
        ?: setTagIfAbsent(JOB_KEY, CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate))

internal class CloseableCoroutineScope(context: CoroutineContext) : Closeable, CoroutineScope {
    override val coroutineContext: CoroutineContext = context

    override fun close() {
        coroutineContext.cancel()
    }
}
