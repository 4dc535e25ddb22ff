/*
 * Bounded blocking queue of DataPacks between a producer and a consumer thread: produce waits
 * while 1000 packs are queued, and consume waits while the queue is empty.
 */
package com.welravia.global.video.audio.basket;

import com.welravia.global.video.audio.config.DataPack;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioProcessBasket {

	public BlockingQueue<DataPack> queue = null;
	
	public AudioProcessBasket() {
		queue = new LinkedBlockingQueue<DataPack>(
				1000);
	}
	public void produce(DataPack pack) throws InterruptedException {
		queue.put(pack);
	}
	
	public DataPack consume() throws InterruptedException {
		return queue.take();
	}
	public int getQueen() {
		return queue.size();
	}
}
