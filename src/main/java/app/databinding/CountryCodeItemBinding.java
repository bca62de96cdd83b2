/*
 * Binds a country-code row, a LinearLayout whose two text views show a code and a name, to typed
 * fields; bind either returns a holder with both views set or throws on the first missing one.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlatro.torribex.R;

import androidx.viewbinding.ViewBindings;

public final class CountryCodeItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countryCodeText;

  @NonNull
  public final TextView countryNameText;

  private CountryCodeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countryCodeText, @NonNull TextView countryNameText) {
    this.rootView = rootView;
    this.countryCodeText = countryCodeText;
    this.countryNameText = countryNameText;
  }

  @NonNull
  public static CountryCodeItemBinding bind(@NonNull View rootView) {
    int id;
    // If country_code_text is missing, country_name_text is never looked up and the message names
    // country_code_text.
    missingId: {
      id = R.id.country_code_text;
      TextView countryCodeText = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeText == null) {
        break missingId;
      }

      id = R.id.country_name_text;
      TextView countryNameText = ViewBindings.findChildViewById(rootView, id);
      if (countryNameText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException.
      return new CountryCodeItemBinding((LinearLayout) rootView, countryCodeText, countryNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
