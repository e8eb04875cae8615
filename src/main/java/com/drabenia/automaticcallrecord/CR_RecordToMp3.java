/*
 * Records 16-bit mono PCM on a worker thread and encodes it to an MP3 file until stopped. start
 * sets the volatile flag and launches the thread that runs record. stop clears the flag and joins
 * that thread, so the caller blocks until the flush and close are done; stop needs an earlier
 * start, because it joins the thread that start created. record wires the encoder modules and sets
 * the input format, then loops through read, convert, encode and write.
 */
package com.drabenia.automaticcallrecord;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.drabenia.automaticcallrecord.help.CR_SharedData;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records mono PCM from CR_SharedData.sourceConfig on a thread of its own and encodes it to MP3
 * into the file, through the LAME port jump3r.
 */
public class CR_RecordToMp3 {
	private final String filePath;
	private final int sampleRate;
	/**
	 * Written by the caller in stop and read by the recording loop on the other thread, hence
	 * volatile.
	 */
	private volatile boolean isRecording;
	private Thread thread;

	public CR_RecordToMp3(String filePath, int sampleRate) {
		this.filePath = filePath;
		this.sampleRate = sampleRate;
	}

	public void start() {
		isRecording = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					record();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * Returns once the recording thread has flushed the encoder and closed the file.
	 */
	public void stop() {
		isRecording = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void record() throws IOException {
		// jump3r's modules, wired as LAME wires them.
		Lame lame = new Lame();
		GainAnalysis ga = new GainAnalysis();
		BitStream bs = new BitStream();
		Presets p = new Presets();
		QuantizePVT qupvt = new QuantizePVT();
		Quantize qu = new Quantize();
		VBRTag vbr = new VBRTag();
		Version ver = new Version();
		ID3Tag id3 = new ID3Tag();
		MPGLib mpg = new MPGLib();
		Reservoir rv = new Reservoir();
		Takehiro tak = new Takehiro();
		Interface intf = new Interface();
		Common common = new Common();
		lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
		bs.setModules(ga, mpg, ver, vbr);
		id3.setModules(bs, ver);
		p.setModules(lame);
		qu.setModules(bs, rv, qupvt, tak);
		qupvt.setModules(tak, rv, lame.enc.psy);
		rv.setModules(bs);
		tak.setModules(qupvt);
		vbr.setModules(lame, bs, ver);
		mpg.setModules(intf, common);
		intf.setModules(vbr, common);

		// The channel count, rate and mode must be set between lame_init and lame_init_params,
		// because lame_init_params fixes the encoder settings from them.
		LameGlobalFlags gfp = lame.lame_init();
		gfp.num_channels = 1;
		gfp.in_samplerate = sampleRate;
		gfp.mode = MPEGMode.MONO;
		id3.id3tag_init(gfp);
		lame.lame_init_params(gfp);

		// At least a fifth of a second of samples: at 44100 Hz that is 8820. The recorder gets
		// twice that in bytes, since each sample is two bytes.
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), sampleRate / 5);
		AudioRecord audioRecord = new AudioRecord(CR_SharedData.sourceConfig, sampleRate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
		short[] pcm = new short[bufferSize];
		int[] samples = new int[bufferSize];
		// LAME's worst-case output size rule is 1.25 times the sample count plus 7200 bytes, so
		// 8820 samples give 18225 bytes.
		byte[] mp3 = new byte[(int) (1.25 * bufferSize) + 7200];
		FileOutputStream output = new FileOutputStream(filePath);
		try {
			audioRecord.startRecording();
			while (isRecording) {
				int read = audioRecord.read(pcm, 0, pcm.length);
				// Shifts each sample into the top 16 bits: 1000 becomes 65536000, and -32768
				// becomes Integer.MIN_VALUE.
				for (int i = 0; i < read; i++) {
					// LAME's int samples are full scale 32 bit.
					samples[i] = pcm[i] << 16;
				}
				// A read of zero or a negative error code writes nothing, and the loop tries again
				// while recording is on. The same array goes in as both channels of the
				// one-channel encoder.
				if (read > 0) {
					output.write(mp3, 0, lame.lame_encode_buffer_int(gfp, samples, samples, read, mp3, 0, mp3.length));
				}
			}
			audioRecord.stop();
			// After the recorder stops, the flush writes out the frames still held inside the
			// encoder.
			output.write(mp3, 0, lame.lame_encode_flush(gfp, mp3, 0, mp3.length));
		} finally {
			// Runs even when a write fails, so the recorder, encoder and file are still released;
			// the IOException then reaches run and is printed.
			audioRecord.release();
			lame.lame_close(gfp);
			output.close();
		}
	}
}
