// Stand-in for Anko (org.jetbrains.anko): doAsync (a task on a background thread) and uiThread (back to the main thread).
package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The receiver of a doAsync task; it holds its owner weakly. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

internal object BackgroundExecutor {
    val executor: ExecutorService = Executors.newCachedThreadPool()
}

/** Runs task on a background thread; a throwable it raises is printed. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return BackgroundExecutor.executor.submit(Callable {
        try {
            context.task()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    })
}

/** Runs task on executorService; a throwable it raises goes to exceptionHandler (a null one drops it). */
fun <T> T.doAsync(
        exceptionHandler: ((Throwable) -> Unit)?,
        executorService: ExecutorService,
        task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executorService.submit(Callable {
        try {
            context.task()
        } catch (t: Throwable) {
            exceptionHandler?.invoke(t)
        }
        Unit
    })
}

/**
 * Runs f with the owner on the main thread. Returns false (and runs nothing) when the owner is gone or is a
 * finishing activity.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val owner = weakRef.get() ?: return false
    if (owner is Activity && owner.isFinishing) return false
    if (Looper.myLooper() == Looper.getMainLooper()) f(owner) else Handler(Looper.getMainLooper()).post { f(owner) }
    return true
}
