package com.fentalix.controler.tools.util;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * Queue for event processing.
 * 
 */
public final class EventQueue {
    /** The name of the worker thread */
    private String threadName = "AsynEventProcess";

    /** Thread processing queue */
    Thread worker;

    /** Queue of pending tasks */
    List queue;

    /**
     * Creates the queue, initializing the list and the
     * worker thread.
     */
    public EventQueue() {
        this("AsynEventProcess");
    }

    /**
     
 * @param name
 * the name for the thread
 */
    public EventQueue(String name) {
        threadName = name;
        queue = Collections.synchronizedList(new LinkedList());
        // Each queue owns one thread, started here in the constructor, which runs until
        // interrupted.
        worker = new Thread(new QueueWorker(this), threadName);
        worker.start();
    }

    /**
     * Terminates the internal thread.
     */
    public final void stop() {
        // Stop is queued as a task, so tasks posted before it still run. Tasks posted after it are
        // not run.
        post(new InterruptTask(this));
    }

    /**
     
 * @param task
 * the task to be posted
 */
    public final void post(Runnable task) {
        // The task is added before notifying under the worker's monitor, so a worker waiting on an
        // empty list wakes and finds it.
        queue.add(task);
        synchronized (worker) {
            worker.notifyAll();
        }
    }
}
