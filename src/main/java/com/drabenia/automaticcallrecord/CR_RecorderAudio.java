package com.drabenia.automaticcallrecord;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import com.drabenia.automaticcallrecord.help.CR_SharedData;

import java.io.IOException;

/**
 * Records a call through MediaRecorder, in CR_SharedData.OutputFormat, from the given audio source
 * at the rate that the index names in sampleRates.
 */
public class CR_RecorderAudio {
	private static final int[] sampleRates = {44100, 22050, 11025, 8000};

	final MediaRecorder mediaRecorder = new MediaRecorder();

	/**
	 * Only the compressed path (uncompressed false) is written: the audio format is then unused.
	 */
	public CR_RecorderAudio(boolean uncompressed, int audioSource, int sampleRate, int channelConfig, int audioFormat) {
		mediaRecorder.setAudioSource(audioSource);
		mediaRecorder.setOutputFormat(CR_SharedData.OutputFormat);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mediaRecorder.setAudioSamplingRate(sampleRates[sampleRate]);
		mediaRecorder.setAudioChannels(channelConfig == AudioFormat.CHANNEL_CONFIGURATION_STEREO ? 2 : 1);
	}

	public void setOutputFile(String path) {
		mediaRecorder.setOutputFile(path);
	}

	/**
	 * A recorder that fails to prepare fails again in start, which the service reports.
	 */
	public void prepare() {
		try {
			mediaRecorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void start() {
		mediaRecorder.start();
	}

	public void stop() {
		mediaRecorder.stop();
	}

	public void release() {
		mediaRecorder.release();
	}
}
