/*
 * Holds typed references to a ConstraintLayout screen with a close image, a progress bar, a title
 * and a WebView. The screen can be inflated through inflate, or an existing root can be passed to
 * bind. bind finds the four children in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. inflate creates the layout, optionally adds it to a parent, and then
 * binds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

/**
 * View binding for the activity_user_logs_layout layout.
 */
public final class UserLogsBinding {
  private final ConstraintLayout rootView;

  public final ImageView closeButton;

  public final ProgressBar progressBar;

  public final TextView titleText;

  public final WebView webView;

  private UserLogsBinding(ConstraintLayout rootView, ImageView closeButton,
      ProgressBar progressBar, TextView titleText, WebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.webView = webView;
  }

  /**
   * Returns the root that bind cast to ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order. Only the title id differs from the terms-and-privacy binding, so
   * the close button, progress bar and WebView ids must exist here as well.
   */
  public static UserLogsBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a break reaches the error lines with the failing id.
      id = R.id.close_btn;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.user_logs_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast after all lookups, so a root of another type fails here with
      // ClassCastException.
      return new UserLogsBinding((ConstraintLayout) rootView, closeButton, progressBar, titleText,
          webView);
    }
    // getResourceName expands the integer id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static UserLogsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UserLogsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only guides the root's layout params, because attachToRoot is false. The manual
    // addView below attaches the root when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_logs_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
