package com.drabenia.automaticcallrecord.help;

import android.preference.PreferenceFragment;

/**
 * Base of the settings screen: a preference fragment for the framework FragmentManager that the
 * main screen and the dialogs use.
 */
public class CR_PreferenceCompatFragment extends PreferenceFragment {
}
