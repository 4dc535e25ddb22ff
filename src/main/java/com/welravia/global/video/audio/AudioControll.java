/*
 * Records mono 16-bit PCM at 8000 Hz on its own thread from the source passed as audioType. It
 * encodes each block to G.711 A-law and passes it to the collector as a DataPack of type 1. stop
 * releases the recorder and nulls it, so recording again needs a new instance.
 */
package com.welravia.global.video.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.util.Log;

import com.welravia.global.video.audio.config.DataPack;
import com.welravia.global.video.audio.listenr.AudioCollecter;
import com.welravia.global.video.audio.utils.G711Code;

// 本地 采集声音
public class AudioControll implements Runnable {
	private AudioRecord recordInstance;
	private Thread audioThread;
	private AudioCollecter collecter;

	private int samplingRate = 8000;
	private volatile boolean isProcess = false;
	private AcousticEchoCanceler acousticEchoCanceler;

	private int AudioType;

	public AudioControll(AudioCollecter collecter, int audioType) {
		this.collecter = collecter;
		this.AudioType = audioType;
		initAudioConfig();
	}

	private void initAudioConfig() {
		// 获取最小缓冲单位
		int minBufSize = AudioRecord.getMinBufferSize(samplingRate,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		Log.e("AudioControll", "initAudioConfig: " + minBufSize);
		// 录制来源 采样率 单声道 16位 最小缓存
		recordInstance = new AudioRecord(
				AudioType,
				samplingRate,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				minBufSize);
	}


	/**
	 * 启动
	 */
	public void start() {
		isProcess = true;
		audioThread = new Thread(this);
		audioThread.start();
	}

	/**
	 * 停止
	 */
	public void stop() {
		// Clearing the flag ends the read loop; the recorder is released here once run has
		// finished reading from it.
		isProcess = false;
		// The join is skipped when stop runs on the recording thread itself, which would otherwise
		// wait on itself. After 1000 ms the recorder is released even if a read is still running.
		if (null != audioThread && audioThread != Thread.currentThread()) {
			try {
				audioThread.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (null != recordInstance) {
			recordInstance.stop();
			recordInstance.release();//回收资源
			recordInstance = null;
		}
		if (null != audioThread) {
			audioThread.interrupt();
			audioThread = null;
		}
	}

	/**
	 * 线程运行体，外部不直接调用
	 */
	@Override
	public void run() {
		recordInstance.startRecording();
		// At 8000 Hz, 640 samples per read is 80 ms of audio.
		int bufferReadSize = 640;
		while (isProcess) {
			// 每次读取 640 个采样，编码为 G711a
			short[] buffer = new short[bufferReadSize];
			try {
				int bufferRead = recordInstance.read(buffer, 0, bufferReadSize);
				Log.e("AudioControll", "bufferRead: "+bufferRead );
				// A-law uses one byte per sample, so 640 samples give 640 bytes. A negative error
				// code from read throws here; the catch logs it and the loop carries on.
				byte[] out = new byte[bufferRead];
				G711Code.G711aEncoder(buffer, out, bufferRead);
				DataPack pack = new DataPack();
				pack.setPack(out);
				pack.setSize(bufferRead);
				pack.setType(1);
				collecter.collect(pack);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Quarters each sample in place with an arithmetic shift that rounds down, so 1000 becomes 250
	 * and -5 becomes -2.
	 */
	void calc1(short[] lin, int off, int len) {
		int i, j;
		for (i = 0; i < len; i++) {
			j = lin[i + off];
			lin[i + off] = (short) (j >> 2);

		}
	}
}
