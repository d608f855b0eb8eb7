/*
 * Runs submitted tasks in the background through a deque and a thread pool. enqueue adds to the
 * tail and enqueueFirst adds to the head, and a dedicated dispatcher thread takes tasks from the
 * head and hands each one to the pool. With one core thread and a 100-slot pool queue, tasks run
 * one at a time in dispatch order until 100 are waiting; after that, extra threads start and tasks
 * may overlap. shutdown stops the pool and the dispatcher and clears the shared instance.
 */
package app.printer;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialTaskExecutor {
    public static SerialTaskExecutor instance;
    public String LOG_TAG = SerialTaskExecutor.class.getSimpleName();
    public LinkedBlockingDeque<Runnable> taskQueue = new LinkedBlockingDeque<Runnable>();
    public Runnable dispatcher = new Runnable() {
        private Runnable current = null;
        @Override
        public void run() {
            while (true) {
                try {
                    //从队列取出任务交给线程池执行
                    this.current = taskQueue.take();
                    synchronized (this) {
                        threadPool.execute(this.current);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    };

    private Thread dispatcherThread;

    /**
     * When all 100 threads and all 100 queue slots are busy, a rejected task is put back on the
     * deque for a later dispatch instead of being dropped. Threads beyond the core one end after
     * 15 idle seconds.
     */
    public ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 100, 15,
            TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(100),
            new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r,
                                              ThreadPoolExecutor executor) {
                    enqueue(r);
                }
            });

    public static SerialTaskExecutor getInstance() {
        if (instance == null) {
            instance = new SerialTaskExecutor();
        }
        return instance;
    }

    public SerialTaskExecutor() {
        // Every new instance starts its own dispatcher thread, which loops until shutdown interrupts it.
        dispatcherThread = new Thread(dispatcher);
        dispatcherThread.start();
    }

    public void enqueue(Runnable r) {
        // Logs each task's class name at error level; anonymous Runnables have an empty simple
        // name. A null task throws here before anything is queued.
        Log.e(LOG_TAG, r.getClass().getSimpleName());
        try {
            taskQueue.put(r);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the task at the head, so it is dispatched before tasks already waiting. A null task is
     * ignored.
     */
    public void enqueueFirst(Runnable r) {
        if (r != null) {
            try {
                taskQueue.putFirst(r);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void shutdown() {
        if (this.threadPool != null) {
            this.threadPool.shutdown();
            if (this.dispatcherThread != null) {
                this.dispatcherThread.interrupt();
            }
            this.taskQueue.clear();
            this.threadPool = null;
            // With instance cleared, the next getInstance builds a fresh executor with its own
            // dispatcher thread. A second shutdown on this object does nothing because threadPool
            // is null.
            instance = null;
        }
    }
}
