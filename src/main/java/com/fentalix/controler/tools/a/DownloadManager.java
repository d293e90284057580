/*
 * Queues download tasks and runs each on its own thread, limiting how many get started. A new task
 * starts at once while the running count is at most five, or whenever its request priority is
 * zero. Otherwise it waits in the task list until a finishing task's callback starts the next
 * unstarted one. The manager is the TaskCallback of every enqueued task, so onTaskFinished removes
 * the task, lowers the count and starts one waiting task, all under the lock. startDownload
 * instead runs a task synchronously on the caller's thread and never adds it to the list.
 */
package com.fentalix.controler.tools.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 不带缓存的下载线程管理器,是下载模块对外提供的控制下载的唯一API。
 */
public final class DownloadManager implements TaskCallback {

    /**
     * 下载管理器唯一实例对象
     */
    private static DownloadManager instance;

    /**
     * 静态方法[单例]。获取DownloadManager实例，该类为下载模块中，
     * 唯一对外提供控制下载模块操作的API类。
     * 
     * @return 下载管理器对象
     */
    public static DownloadManager getInstance() {
        // The instance is built on the first call and returned on every later call.
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Raised when enqueue or onTaskFinished starts a task and lowered once per finished task.
     */
    private volatile int      runningCount = 0;  // 正在执行的任务个数
    private Object            lock         = new Object(); // 锁对象，控制同步用
    /**
     * Holds the BaseTask objects added by enqueue until their finish callback removes them.
     */
    private List              tasks        = Collections.synchronizedList(new ArrayList());

    /**
     * 构造函数[单例]。
     */
    private DownloadManager() {

    }

    @Override
    public final void onTaskFinished(BaseTask task) {

        // Removal, decrement and promotion happen as one step, so concurrent finish callbacks pick
        // waiting tasks one at a time.
        synchronized (lock) {

            tasks.remove(task);

            // Example: with six running, the decrement gives five, which passes the check, so one
            // waiting task is started.
            if (--runningCount <= 5) {
                for (int i = 0; i < tasks.size(); i++) {

                    BaseTask t = (BaseTask) tasks.get(i);
                    // A waiting task is one whose thread is not alive and has not finished; the
                    // break starts at most one task per finish.
                    if (!t.isAlive() && !t.hasFinished()) {
                        try {
                            t.start();
                            runningCount++;

                            break;

                        } catch (Exception e) {
                            // A failed start is logged and the scan moves to the next candidate
                            // without changing the count.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 在当前线程中直接执行下载请求
     */
    public final void startDownload(DownloadRequest request, DownloadListener listener) {

        // A null request or listener makes the call do nothing.
        if (request != null && listener != null) {

            BaseTask t = null;

            // 线程回调
            TaskCallback callback = new ManagerCallback(this);

            // segmented is tested before retry, so a request with both flags gets a PartialTask.
            if (request.segmented) {

                t = new PartialTask(request, listener, callback);

            } else if (request.retry) {

                t = new DownloadTask(request, listener, callback);

            } else {

                t = new SimpleTask(request, listener, callback);
            }

            // run() rather than start() keeps the caller blocked until the download ends; its
            // callback goes through a ManagerCallback wrapping this manager.
            t.run();
        }
    }

    /**
     * 根据tag取消操作，即根据用户tag取消操作
     * @param tag
     */
    public final void cancelByTag(Object tag) {
        if (tag != null) {
            // Iterates a copy of the list, so tasks removed by finish callbacks during the loop do
            // not disturb it.
            for (Iterator itr = Arrays.asList(tasks.toArray()).iterator(); itr.hasNext();) {
                BaseTask task = (BaseTask) itr.next();
                if (tag.equals(task.getRequest().tag)) {
                    task.interrupt();
                    // Only the first task with a matching tag is interrupted; others sharing the
                    // tag keep running.
                    break;
                }
            }
        }
    }

    /**
     * 获取请求任务队列
     */
    public final List getTasks() {

        // Returns the live synchronized list, not a copy.
        return tasks;
    }

    /**
     * 添加一个请求任务
     */
    public final void enqueue(DownloadRequest request, DownloadListener listener) {

        int i = 0;
        // 其他线程会在下载结束时移除任务，所以在快照上查找
        Object[] queued = tasks.toArray();

        for (; ; i++) {
            if (i >= queued.length) {
                // 队列中没有相同的任务
                i = -1;
                break;
            }

            DownloadRequest r = ((BaseTask) queued[i]).getRequest();

            // A duplicate has an equal tag and either equal urls or both urls null; request.tag is
            // dereferenced, so it must be non-null.
            if (request.tag.equals(r.tag)
                    && (((r.url != null) && (r.url.equals(request.url)))
                    || ((request.url != null) && (r.url != null) && (request.url.equals(r.url)))
                    || (request.url == null && r.url == null))) {
                break;
            }
        }

        // i is -1 only when the scan ran past the end; a duplicate makes enqueue return without
        // creating a task or notifying the listener.
        if (-1 == i) {

            BaseTask t = null;
            if (request.segmented) {
                // Passing this as the callback is what lets onTaskFinished remove the task and
                // promote the next one.
                t = new PartialTask(request, listener, this);

            } else if (request.retry) {
                t = new DownloadTask(request, listener, this);

            } else {
                t = new SimpleTask(request, listener, this);
            }

            tasks.add(t);

            // Priority zero skips the limit, so such a task starts even with many already running.
            if (runningCount <= 5 || 0 == request.priority) {
                try {
                    t.start();
                    runningCount++;

                } catch (Exception e) {

                    try {
                        e.printStackTrace();

                    } catch (Exception ie) {
                        ie.printStackTrace();
                        tasks.remove(t);
                        t.release();
                    }
                }
            }
        }
    }

    /**
     * 取消所有操作
     */
    public final void cancelAll() {
        // Each task is interrupted, but it leaves the list only when its own finish callback runs.
        for (Iterator itr = Arrays.asList(tasks.toArray()).iterator(); itr.hasNext();) {
            ((BaseTask) itr.next()).interrupt();
        }
    }
}
