package com.fentalix.controler.tools.util;

/**
 * Internal thread used by the event queue.
 * 
 */
final class QueueWorker implements Runnable {
    /** The related queue */
    private EventQueue queue;

    /**
     
 * @param queue
 * the EventQueue related to this component.
 */
    QueueWorker(EventQueue queue) {
        this.queue = queue;
    }

    /**
     * Thread main() method.
     */
    @Override
    public final void run() {
        // Thread.interrupted() clears the flag as it checks it. An interrupt that arrives during
        // wait() throws instead; that clears the flag, so it is only logged and the loop goes on.
        while (!Thread.interrupted()) {
            try {
                // The wait happens only on an empty list, checked under the same monitor post()
                // notifies on, so a wakeup between the check and the wait is not lost.
                synchronized (queue.worker) {
                    if (queue.queue.size() == 0) {
                        queue.worker.wait();
                    }
                }
                // Tasks run one at a time on this thread, in posting order.
                Runnable task = (Runnable) queue.queue.remove(0);
                task.run();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
