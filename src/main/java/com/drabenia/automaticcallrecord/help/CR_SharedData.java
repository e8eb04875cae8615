package com.drabenia.automaticcallrecord.help;

/**
 * Values shared between the call receiver, the recording service, the lists and their dialogs.
 */
public class CR_SharedData {
	/** Call direction prefix and number that name the next recording, set by the call receiver. */
	public static String PhoneNumber;
	/** The recording that a list's context menu acts on. */
	public static String NameItem;
	/** The folder that the player reads NameItem from. */
	public static String PlayerPath;
	/** The path of the last recording that the service started. */
	public static String filename;
	public static boolean isFavoriteMenu;
	public static boolean Refresh;

	public static String PrefAudioChannel;
	public static String PrefRecQuality;
	public static String PrefAudioSource;
	public static String PrefFileType;
	public static int channelConfig;
	/** Index into the recorder's rate table. */
	public static int samplerate;
	public static int samplerateKhz;
	public static int sourceConfig;
	public static int OutputFormat;

	public static String durationMP3;
	public static String dateTime;
}
