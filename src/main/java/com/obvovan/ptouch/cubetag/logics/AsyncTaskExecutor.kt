/*
 * Runs one piece of background work per instance on a pool thread and delivers its progress and
 * result on the main thread. executeOnExecutor moves status from PENDING to RUNNING, calls
 * onPreExecute on the caller's thread, stores the params in mWorker and hands mFuture to an
 * executor. By default the executor is a shared SerialExecutor, which feeds tasks one at a time to
 * the companion thread pool. mWorker runs doInBackground and posts the result to a main-looper
 * handler shared by all instances, which calls finish and then onPostExecute or onCancelled.
 */
package com.obvovan.ptouch.cubetag.logics

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import android.util.Log
import com.dropbox.core.DbxException
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.collections.ArrayDeque

abstract class AsyncTaskExecutor<Params, Progress, Result> {
    /**
     * Set by cancel before the future is cancelled; finish reads it to choose onCancelled over
     * onPostExecute, and publishProgress drops updates once it is set.
     */
    private val mCancelled = AtomicBoolean()
    /**
     * Becomes true as soon as mWorker.call starts, so postResultIfNotInvoked in done() posts only
     * for a task that never ran; otherwise call has already posted its result.
     */
    private val mTaskInvoked = AtomicBoolean()

    /**
     * Written on the caller's thread by executeOnExecutor and on the main thread by finish, hence
     * volatile; only PENDING allows an execute call.
     */
    @Volatile
    var status = Status.PENDING
        get() = field

    /**
     * Its params are assigned by executeOnExecutor just before the future is submitted; reading
     * the lateinit field earlier throws.
     */
    private abstract class WorkerRunnable<Param, Result> : Callable<Result> {
        lateinit var mParams: ArrayList<Param>
    }

    private val mWorker: WorkerRunnable<Params, Result> = object : WorkerRunnable<Params, Result>() {
        override fun call(): Result {
            mTaskInvoked.set(true)
            var result: Result?
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            result = doInBackground(mParams)
            // The result is posted to the main thread here, and the same value becomes the
            // future's result for get().
            return postResult(result) as Result
        }
    }
    private val mFuture: FutureTask<Result> = object : FutureTask<Result>(mWorker) {
        protected override fun done() {
            try {
                // done() runs once the future completes, normally or through cancel;
                // postResultIfNotInvoked ignores the value whenever call already ran.
                postResultIfNotInvoked(get())
            } catch (e: InterruptedException) {
                Log.w(Tag, e)
            } catch (e: ExecutionException) {
                throw RuntimeException("An error occured while executing doInBackground()", e.cause)
            } catch (e: CancellationException) {
                // Only a task whose call never started posts null here; a call already running
                // still posts its own result when doInBackground returns.
                postResultIfNotInvoked(null)
            }
        }
    }

    @Throws(DbxException::class)
    protected abstract fun doInBackground(params: ArrayList<Params>): Result?
    protected open fun onPreExecute() {}
    protected open fun onPostExecute(result: Result) {}
    protected open fun onProgressUpdate(values: ArrayList<*>) {}
    /**
     * Forwards to the parameterless overload, so a subclass may override either one.
     */
    protected open fun onCancelled(result: Result) {
        onCancelled()
    }

    protected open fun onCancelled() {}

    /**
     * Meant for use inside doInBackground; the values travel with this task to onProgressUpdate on
     * the main thread, unless cancel was already called.
     */
    protected fun publishProgress(values: ArrayList<Progress>) {
        if (!isCancelled) {
            handler.obtainMessage(MESSAGE_POST_PROGRESS,
                    AsyncTaskExecutorResult<Any>(this as AsyncTaskExecutor<*, *, *>, values as ArrayList<Any>))
                    .sendToTarget()
        }
    }

    internal fun postResultIfNotInvoked(result: Result?) {
        val wasTaskInvoked = mTaskInvoked.get()
        if (!wasTaskInvoked) {
            postResult(result)
        }
    }

    /**
     * Wraps the result in a one-element list so that InternalHandler can read it back as data[0].
     */
    private fun postResult(result: Result?): Result? {
        val message = handler
                .obtainMessage(MESSAGE_POST_RESULT, AsyncTaskExecutorResult<Any?>(this as AsyncTaskExecutor<*, *, *>, arrayListOf<Any?>(result)))
        message.sendToTarget()
        return result
    }

    private val handler: Handler
        /**
         * Creates the single InternalHandler lazily under the class lock, so concurrent first
         * calls still create only one.
         */
        private get() {
            synchronized(AsyncTaskExecutor::class.java) {
                if (sHandler == null) {
                    sHandler = InternalHandler()
                }
                return sHandler!!
            }
        }

    val isCancelled: Boolean
        get() = mCancelled.get()

    fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        mCancelled.set(true)
        // The flag is set first so finish sees it even if the future already completed; the return
        // value is false when the future was already done or cancelled.
        return mFuture.cancel(mayInterruptIfRunning)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun get(): Result {
        // Blocks until the work ends; throws CancellationException after cancel and
        // ExecutionException wrapping an exception from doInBackground.
        return mFuture.get()
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    operator fun get(timeout: Long, unit: TimeUnit): Result {
        return mFuture.get(timeout, unit)
    }

    @JvmOverloads
    fun execute(params: ArrayList<Params> = arrayListOf()): AsyncTaskExecutor<Params, Progress, Result> {
        // Goes through sDefaultExecutor, so a task started this way waits until earlier ones
        // started the same way have finished.
        return executeOnExecutor(sDefaultExecutor, params)
    }

    @JvmOverloads
    fun executeOnExecutor(exec: Executor, params: ArrayList<Params> = arrayListOf()): AsyncTaskExecutor<Params, Progress, Result> {
        // A second call on a RUNNING or FINISHED task throws here before any callback runs, so
        // each instance executes at most once.
        if (status != Status.PENDING) {
            when (status) {
                Status.RUNNING -> throw IllegalStateException("Cannot execute task:" + " the task is already running.")
                Status.FINISHED -> throw IllegalStateException("Cannot execute task:" + " the task has already been executed "
                        + "(a task can be executed only once)")
                else -> {}
            }
        }
        status = Status.RUNNING
        onPreExecute()
        mWorker.mParams = params
        exec.execute(mFuture)
        return this
    }

    /**
     * Runs on the main thread from InternalHandler; status turns FINISHED only after the callback
     * returns.
     */
    private fun <T> finish(result: T) {
        if (isCancelled) {
            onCancelled(result as Result)
        } else {
            onPostExecute(result as Result)
        }
        status = Status.FINISHED
    }

    enum class Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    /**
     * Carries the posting task along with its payload, because one handler serves every instance.
     */
    private data class AsyncTaskExecutorResult<Data>(val task: AsyncTaskExecutor<*, *, *>, val data: ArrayList<Data>)

    @Suppress("UNCHECKED_CAST")
    private class InternalHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val result = msg.obj as AsyncTaskExecutorResult<*>
            when (msg.what) {
                MESSAGE_POST_RESULT ->
                    result.task.finish(result.data[0])
                MESSAGE_POST_PROGRESS -> result.task.onProgressUpdate(result.data)
            }
        }
    }

    // Runs submitted tasks one after another on the shared thread pool.
    open class SerialExecutor : Executor {
        /**
         * Wrapped runnables waiting their turn; active is the one handed to the pool, or null when
         * idle, both guarded by the synchronized methods.
         */
        private val tasks = ArrayDeque<Runnable>()
        private var active: Runnable? = null
        @Synchronized
        override fun execute(r: Runnable) {
            // The wrapper calls scheduleNext in finally, so the next task starts even when this
            // one throws.
            tasks.addLast(Runnable {
                try {
                    r.run()
                } finally {
                    scheduleNext()
                }
            })
            // Only an idle executor starts the queue; otherwise the running wrapper picks this
            // task up when it ends.
            if (active == null) {
                scheduleNext()
            }
        }

        @Synchronized
        protected fun scheduleNext() {
            val next = tasks.removeFirstOrNull()
            active = next
            if (next != null) {
                threadPoolExecutor.execute(next)
            }
        }
    }

    companion object {
        private const val Tag = "TaskExecutor"
        private const val MESSAGE_POST_RESULT = 0x1
        private const val MESSAGE_POST_PROGRESS = 0x2
        private const val CPUCount = 4
        private const val CorePoolSize = 5
        private const val MaxPoolSize = 9
        private const val KeepAlive = 1L
        private val sPoolWorkQueue = LinkedBlockingQueue<Runnable>(128)
        private val sThreadFactory: ThreadFactory = object : ThreadFactory {
            // Numbers threads from 1 in creation order, giving names such as TaskExecutor #1.
            private val mCount = AtomicInteger(1)
            override fun newThread(runnable: Runnable): Thread {
                return Thread(runnable, "TaskExecutor #" + mCount.getAndIncrement())
            }
        }
        private var sHandler: InternalHandler? = null
        private val serialExtractor = SerialExecutor()
        @Volatile
        private var sDefaultExecutor: Executor = serialExtractor



        /**
         * With five core threads busy, new work waits in the 128-slot queue; once it is full the
         * pool grows to nine threads, extra threads ending after one idle second, and beyond that
         * CallerRunsPolicy runs the task on the submitting thread.
         */
        val threadPoolExecutor = ThreadPoolExecutor(
                CorePoolSize,
                MaxPoolSize,
                KeepAlive,
                TimeUnit.SECONDS,
                sPoolWorkQueue,
                sThreadFactory, ThreadPoolExecutor.CallerRunsPolicy())
    }
}
