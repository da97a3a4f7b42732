/*
 * A started, never bound, service: each start replaces the speech engine and reads the given
 * entity once the new engine is ready.
 */
package com.drabetro.client.ui.card.floatvideo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import com.drabetro.client.data.model.PbVoiceEntity;

/** Reads the title and content of the PbVoiceEntity in extra "entity" aloud with Android's text-to-speech. */
public class FloatingXfService extends Service {

    private TextToSpeech textToSpeech;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PbVoiceEntity entity = (PbVoiceEntity) intent.getSerializableExtra("entity");
        // Shutting the old engine first stops any reading still in progress, so the newest entity
        // is the one heard.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        // Speaking waits for this callback, and a failed init reads nothing.
        textToSpeech = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                // postId serves as the utterance id, and QUEUE_FLUSH drops anything still queued
                // on this engine.
                textToSpeech.speak(entity.title + "\n" + entity.content, TextToSpeech.QUEUE_FLUSH, null, entity.postId);
            }
        });
        // The service is not restarted after the system kills it, so a restart never delivers a
        // null intent here.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
