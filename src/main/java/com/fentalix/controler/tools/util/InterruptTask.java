package com.fentalix.controler.tools.util;

/**
 * Automatic task used to stop the queue worker.
 * 
 */
final class InterruptTask implements Runnable {
    /** The queue which will be killed when the task executes */
    private EventQueue queue;

    /**
     
 * @param queue
 * the queue which will be terminated
 */
    InterruptTask(EventQueue queue) {
        this.queue = queue;
    }

    /**
     * Performs the termination.
     */
    @Override
    public final void run() {
        // This runs on the worker thread itself, so it only sets the interrupt flag. The worker's
        // loop sees the flag and exits after this task returns.
        queue.worker.interrupt();
    }
}
