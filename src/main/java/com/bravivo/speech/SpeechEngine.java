/*
 * Subclasses the platform TextToSpeech but leaves its own init callback and progress listener
 * empty. Any progress listener passed to it is accepted without being registered.
 */
package com.bravivo.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class SpeechEngine extends TextToSpeech implements TextToSpeech.OnInitListener {

    private class ProgressListener extends UtteranceProgressListener {

        @Override
        public void onStart(final String utteranceId) {
        }

        @Override
        public void onError(final String utteranceId) {
        }

        @Override
        public void onDone(final String utteranceId) {
        }
    }

    public SpeechEngine(Context context, OnInitListener listener) {
        // The init status goes to the listener passed here, not to this class's empty onInit.
        super(context, listener);
        new ProgressListener();
    }

    @Override
    public void onInit(int status) {
    }

    // Listener registration is ignored
    @Override
    public int setOnUtteranceProgressListener(UtteranceProgressListener listener) {
        // Callers see registration as having succeeded.
        return SUCCESS;
    }

}
