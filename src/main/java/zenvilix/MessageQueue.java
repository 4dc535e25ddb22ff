/*
 * Bounded hand-off of frames between threads: put blocks once 1000 frames are waiting, take blocks
 * until one arrives, and the public field allows direct access to the queue.
 */
package zenvilix;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageQueue {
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
