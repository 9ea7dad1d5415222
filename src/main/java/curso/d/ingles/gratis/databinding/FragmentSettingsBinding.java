/*
 * Binds R.layout.fragment_settings to typed fields. inflate turns the layout into views and passes
 * the root to bind, which looks up the button, the switch and the toolbar by id and builds the
 * binding only once it has found all three. If a lookup fails, bind throws with the resource name
 * of the first missing id, so a layout that has lost a view fails when it is bound rather than
 * when the view is first used. getRoot returns the root given to bind, cast to CoordinatorLayout.
 */
package curso.d.ingles.gratis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import curso.d.ingles.gratis.R;

/**
 * Holds the three views of R.layout.fragment_settings. Instances come only from bind, after all
 * are found.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final SwitchMaterial switchDarkMode;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnReset, @NonNull SwitchMaterial switchDarkMode,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.switchDarkMode = switchDarkMode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays unattached, so
    // the caller must add it to a view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, because passing true would make inflate return
    // parent instead of the layout's root; attaching is then done by hand just below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_reset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.switch_dark_mode;
      SwitchMaterial switchDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (switchDarkMode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a CoordinatorLayout; any other root throws
      // ClassCastException here.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, btnReset, switchDarkMode,
          toolbar);
    }
    // id still holds the id of the lookup that returned null, which is the one named in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
