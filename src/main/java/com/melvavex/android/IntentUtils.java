package com.melvavex.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;

import com.melvavex.hiicard.logic.data.object.OPassport;

import java.util.ArrayList;

/** Intents for speech input and showing a place on a map. */
public class IntentUtils {

	public static boolean canHandleSpeechRecognize(Context cxt) {
		return !cxt.getPackageManager()
				.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
	}

	public static Intent createSpeechRecognizeIntent(String prompt) {
		return new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
				.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
				.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
	}

	/** The recognised texts, best first (empty when none). */
	public static ArrayList<String> parseSpeechRecognizeData(Intent data) {
		ArrayList<String> res = data == null ? null
				: data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		return res == null ? new ArrayList<String>() : res;
	}

	/** A geo: intent for the place's position, labelled with its name and address. */
	public static Intent makeShowOnMapIntent(OPassport p) {
		double lat = p.Latitude == null ? 0 : p.Latitude, lng = p.Longitude == null ? 0 : p.Longitude;
		String label = (p.Name == null ? "" : p.Name) + (p.Address == null ? "" : " " + p.Address);
		return new Intent(Intent.ACTION_VIEW,
				Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(label) + ")"));
	}
}
