/*
 * Wraps a bounded blocking queue of Frame objects for hand-off between threads: enqueue waits
 * while 1000 frames are held, and dequeue waits while the queue is empty.
 */
package zenvilix;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BackupMessageQueue {
    public BlockingQueue<Frame> queue = new LinkedBlockingQueue<>(1000);

    public void enqueue(Frame msg) throws InterruptedException {
        queue.put(msg);
    }

    public Frame dequeue() throws InterruptedException {
        return queue.take();
    }

    public int size() {
        return queue.size();
    }
}
