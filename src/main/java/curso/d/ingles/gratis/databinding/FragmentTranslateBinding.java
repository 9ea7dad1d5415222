/*
 * Gives typed, non-null access to twelve views of the fragment_translate layout, whose root must
 * be a CoordinatorLayout. Both inflate overloads inflate that layout and pass the root to bind.
 * bind looks up each child view by id and hands them to the private constructor. bind can also be
 * called on a root that was inflated elsewhere. Because bind is the only caller of the
 * constructor, an instance exists only when every view was found, and its final fields keep those
 * references for its lifetime.
 */
package curso.d.ingles.gratis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import curso.d.ingles.gratis.R;

public final class FragmentTranslateBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot. bind casts it to CoordinatorLayout, so a
   * layout with a different root type fails there with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnChangeLangs;

  @NonNull
  public final MaterialButton btnRead;

  @NonNull
  public final ImageView btnSpeech;

  @NonNull
  public final MaterialButton btnTranslate;

  @NonNull
  public final ImageView imageSourceLang;

  @NonNull
  public final ImageView imageTargetLang;

  @NonNull
  public final TextView labelSourceLang;

  @NonNull
  public final TextView labelTargetLang;

  /**
   * Looked up under the id recognition_view, the same id name FragmentWordBinding uses. Each bind
   * searches only beneath its own root, so the shared name causes no clash.
   */
  @NonNull
  public final RecognitionProgressView recognitionView;

  @NonNull
  public final EditText sourceText;

  @NonNull
  public final EditText targetText;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentTranslateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnChangeLangs, @NonNull MaterialButton btnRead,
      @NonNull ImageView btnSpeech, @NonNull MaterialButton btnTranslate,
      @NonNull ImageView imageSourceLang, @NonNull ImageView imageTargetLang,
      @NonNull TextView labelSourceLang, @NonNull TextView labelTargetLang,
      @NonNull RecognitionProgressView recognitionView, @NonNull EditText sourceText,
      @NonNull EditText targetText, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnChangeLangs = btnChangeLangs;
    this.btnRead = btnRead;
    this.btnSpeech = btnSpeech;
    this.btnTranslate = btnTranslate;
    this.imageSourceLang = imageSourceLang;
    this.imageTargetLang = imageTargetLang;
    this.labelSourceLang = labelSourceLang;
    this.labelTargetLang = labelTargetLang;
    this.recognitionView = recognitionView;
    this.sourceText = sourceText;
    this.targetText = targetText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container to build layout
    // params from until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false so that inflate returns the layout root itself for bind. A
    // given parent still supplies layout params for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_translate, parent, false);
    // Attaching happens here instead. attachToParent true requires a non-null parent, because
    // parent.addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTranslateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break at the first null lookup leaves this block, skipping the constructor and falling
    // through to the error path with id still holding the missing view's id. For example, if
    // btn_read and toolbar are both absent, the break after btn_read fires first, and only
    // btn_read is reported.
    missingId: {
      id = R.id.btn_change_langs;
      MaterialButton btnChangeLangs = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeLangs == null) {
        break missingId;
      }

      id = R.id.btn_read;
      MaterialButton btnRead = ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.btn_speech;
      ImageView btnSpeech = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeech == null) {
        break missingId;
      }

      id = R.id.btnTranslate;
      MaterialButton btnTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.image_source_lang;
      ImageView imageSourceLang = ViewBindings.findChildViewById(rootView, id);
      if (imageSourceLang == null) {
        break missingId;
      }

      id = R.id.image_target_lang;
      ImageView imageTargetLang = ViewBindings.findChildViewById(rootView, id);
      if (imageTargetLang == null) {
        break missingId;
      }

      id = R.id.label_source_lang;
      TextView labelSourceLang = ViewBindings.findChildViewById(rootView, id);
      if (labelSourceLang == null) {
        break missingId;
      }

      id = R.id.label_target_lang;
      TextView labelTargetLang = ViewBindings.findChildViewById(rootView, id);
      if (labelTargetLang == null) {
        break missingId;
      }

      id = R.id.recognition_view;
      RecognitionProgressView recognitionView = ViewBindings.findChildViewById(rootView, id);
      if (recognitionView == null) {
        break missingId;
      }

      id = R.id.source_text;
      EditText sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.target_text;
      EditText targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentTranslateBinding((CoordinatorLayout) rootView, btnChangeLangs, btnRead,
          btnSpeech, btnTranslate, imageSourceLang, imageTargetLang, labelSourceLang,
          labelTargetLang, recognitionView, sourceText, targetText, toolbar);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message shows
    // the layout id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
