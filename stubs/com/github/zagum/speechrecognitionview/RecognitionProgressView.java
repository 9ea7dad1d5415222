// Stand-in for the RecognitionProgressView of the speech-recognition-view library, which no
// registry serves: a plain View that draws nothing. It becomes the recogniser's listener and hands
// every callback on to the listener given by setRecognitionListener.
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;

/**
 * Each recogniser callback here is only passed on to the listener, which until
 * setRecognitionListener replaces it is an adapter whose callbacks do nothing. The library's view
 * also uses these callbacks and the rms level to animate its bars; this stub does not.
 */
public class RecognitionProgressView extends View implements RecognitionListener {
  private RecognitionListener listener = new RecognitionListenerAdapter();

  public RecognitionProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setSpeechRecognizer(SpeechRecognizer recognizer) {
    recognizer.setRecognitionListener(this);
  }

  public void setRecognitionListener(RecognitionListener listener) {
    this.listener = listener;
  }

  @Override
  public void onReadyForSpeech(Bundle params) {
    listener.onReadyForSpeech(params);
  }

  @Override
  public void onBeginningOfSpeech() {
    listener.onBeginningOfSpeech();
  }

  @Override
  public void onRmsChanged(float rmsdB) {
    listener.onRmsChanged(rmsdB);
  }

  @Override
  public void onBufferReceived(byte[] buffer) {
    listener.onBufferReceived(buffer);
  }

  @Override
  public void onEndOfSpeech() {
    listener.onEndOfSpeech();
  }

  @Override
  public void onError(int error) {
    listener.onError(error);
  }

  @Override
  public void onResults(Bundle results) {
    listener.onResults(results);
  }

  @Override
  public void onPartialResults(Bundle partialResults) {
    listener.onPartialResults(partialResults);
  }

  @Override
  public void onEvent(int eventType, Bundle params) {
    listener.onEvent(eventType, params);
  }
}
