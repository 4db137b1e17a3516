// Stand-in for the CC live SDK's Rx schedulers: the main thread through its looper.
package reactive;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class SchedulerProvider {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Scheduler mainThread() {
        return Schedulers.from(MAIN::post);
    }
}
