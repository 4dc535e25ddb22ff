/*
 * Same bounded queue shape as the process basket: put blocks once 1000 packs are waiting, and take
 * blocks until a pack arrives.
 */
package com.welravia.global.video.audio.basket;

import com.welravia.global.video.audio.config.DataPack;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioSendBasket {

	public BlockingQueue<DataPack> queue = null;
	
	public AudioSendBasket() {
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
