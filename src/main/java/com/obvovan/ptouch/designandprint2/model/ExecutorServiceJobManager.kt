/*
 * Runs Callable jobs one at a time on a single background thread and keeps their futures so that
 * unfinished ones can be cancelled together. Each submit also prunes finished futures. Cancelling
 * interrupts unfinished jobs from an IO coroutine and empties the list at once.
 */
package com.obvovan.ptouch.designandprint2.model

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExecutorServiceJobManager {
    private var exec: ExecutorService = Executors.newSingleThreadExecutor()
    private var jobList = mutableListOf<Future<Boolean>>()

    fun updateAndAddJobList(addJob: Callable<Boolean>) {
        val future = exec.submit(addJob)
        // Finished futures are dropped here, so the list only grows with live work.
        val list = jobList.filter { !it.isDone }
        jobList.clear()
        jobList.addAll(list)
        jobList.add(future)
    }

    fun cancelAndClearJobList() {
        val list = jobList.filter { !it.isDone }
        CoroutineScope(Dispatchers.IO).launch {
            val result = mutableListOf<Boolean>()
            list.forEach {
                result.add(it.cancel(true))
            }
        }
        jobList.clear()
    }
}
