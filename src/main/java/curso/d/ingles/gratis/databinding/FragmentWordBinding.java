/*
 * Gives typed, non-null access to fifteen views of the fragment_word layout, whose root must be a
 * CoordinatorLayout. These include a ComposeView, a RecognitionProgressView, navigation and
 * read-aloud buttons, and pairs of original and translation text views. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up each view by id in a fixed order and
 * builds the instance through the private constructor, which nothing else calls. A missing view
 * stops the lookup at once with an exception naming its id, so no partly filled binding is ever
 * returned.
 */
package curso.d.ingles.gratis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import curso.d.ingles.gratis.R;

public final class FragmentWordBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. bind casts it to CoordinatorLayout, so any other root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnListen;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnPrev;

  @NonNull
  public final MaterialButton btnReadText1;

  @NonNull
  public final MaterialButton btnReadText2;

  @NonNull
  public final MaterialButton btnSpeakWord;

  /**
   * A ComposeView that hosts Compose content inside this view-based layout. bind only locates it
   * and sets no content on it.
   */
  @NonNull
  public final ComposeView compose;

  /**
   * Found under the id materialToolbar, not the toolbar id that the other two bindings use, so
   * code shared across these screens must reach for the right field.
   */
  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final TextView original;

  /**
   * Uses the same recognition_view id name as FragmentTranslateBinding. Lookups stay beneath this
   * binding's own root, so the two do not interfere.
   */
  @NonNull
  public final RecognitionProgressView recognitionView;

  @NonNull
  public final TextView text1Original;

  @NonNull
  public final TextView text1Translation;

  @NonNull
  public final TextView text2Original;

  @NonNull
  public final TextView text2Translation;

  @NonNull
  public final TextView translation;

  private FragmentWordBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton btnListen,
      @NonNull MaterialButton btnNext, @NonNull MaterialButton btnPrev,
      @NonNull MaterialButton btnReadText1, @NonNull MaterialButton btnReadText2,
      @NonNull MaterialButton btnSpeakWord, @NonNull ComposeView compose,
      @NonNull MaterialToolbar materialToolbar, @NonNull TextView original,
      @NonNull RecognitionProgressView recognitionView, @NonNull TextView text1Original,
      @NonNull TextView text1Translation, @NonNull TextView text2Original,
      @NonNull TextView text2Translation, @NonNull TextView translation) {
    this.rootView = rootView;
    this.btnListen = btnListen;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.btnReadText1 = btnReadText1;
    this.btnReadText2 = btnReadText2;
    this.btnSpeakWord = btnSpeakWord;
    this.compose = compose;
    this.materialToolbar = materialToolbar;
    this.original = original;
    this.recognitionView = recognitionView;
    this.text1Original = text1Original;
    this.text1Translation = text1Translation;
    this.text2Original = text2Original;
    this.text2Translation = text2Translation;
    this.translation = translation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout_ attributes have no container to
    // produce layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root for bind. The
    // parent, if any, still provides layout params.
    View root = inflater.inflate(R.layout.fragment_word, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out with id still set. For example, if
    // btn_next and translation are both missing, the break after btn_next fires and only btn_next
    // is named. The later lookups never run.
    missingId: {
      id = R.id.btn_listen;
      MaterialButton btnListen = ViewBindings.findChildViewById(rootView, id);
      if (btnListen == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      MaterialButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btn_read_text_1;
      MaterialButton btnReadText1 = ViewBindings.findChildViewById(rootView, id);
      if (btnReadText1 == null) {
        break missingId;
      }

      id = R.id.btn_read_text_2;
      MaterialButton btnReadText2 = ViewBindings.findChildViewById(rootView, id);
      if (btnReadText2 == null) {
        break missingId;
      }

      id = R.id.btn_speak_word;
      MaterialButton btnSpeakWord = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeakWord == null) {
        break missingId;
      }

      id = R.id.compose;
      ComposeView compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      id = R.id.materialToolbar;
      MaterialToolbar materialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.original;
      TextView original = ViewBindings.findChildViewById(rootView, id);
      if (original == null) {
        break missingId;
      }

      id = R.id.recognition_view;
      RecognitionProgressView recognitionView = ViewBindings.findChildViewById(rootView, id);
      if (recognitionView == null) {
        break missingId;
      }

      id = R.id.text_1_original;
      TextView text1Original = ViewBindings.findChildViewById(rootView, id);
      if (text1Original == null) {
        break missingId;
      }

      id = R.id.text_1_translation;
      TextView text1Translation = ViewBindings.findChildViewById(rootView, id);
      if (text1Translation == null) {
        break missingId;
      }

      id = R.id.text_2_original;
      TextView text2Original = ViewBindings.findChildViewById(rootView, id);
      if (text2Original == null) {
        break missingId;
      }

      id = R.id.text_2_translation;
      TextView text2Translation = ViewBindings.findChildViewById(rootView, id);
      if (text2Translation == null) {
        break missingId;
      }

      id = R.id.translation;
      TextView translation = ViewBindings.findChildViewById(rootView, id);
      if (translation == null) {
        break missingId;
      }

      // Reached only when every one of the fifteen lookups returned a view.
      return new FragmentWordBinding((CoordinatorLayout) rootView, btnListen, btnNext, btnPrev,
          btnReadText1, btnReadText2, btnSpeakWord, compose, materialToolbar, original,
          recognitionView, text1Original, text1Translation, text2Original, text2Translation,
          translation);
    }
    // Converts the recorded integer id to its package:type/entry resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, not a resource exception, so code that
    // catches it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
