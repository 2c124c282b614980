package anywheresoftware.b4a.obejcts;

import android.speech.tts.TextToSpeech;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Stand-in for the B4A TTS library: a wrapped android.speech.tts.TextToSpeech. */
public class TTS extends AbsObjectWrapper<TextToSpeech> {
}
