/*
 * Holds typed references to a ConstraintLayout screen with a close image, a progress bar, a title
 * and a WebView. The screen can be inflated through inflate, or an existing root can be passed to
 * bind. Each inflate path ends in bind, which finds children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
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
 * View binding for the activity_terms_privacy layout.
 */
public final class TermsPrivacyBinding {
  private final ConstraintLayout rootView;

  public final ImageView closeButton;

  public final ProgressBar progressBar;

  public final TextView titleText;

  public final WebView webView;

  private TermsPrivacyBinding(ConstraintLayout rootView, ImageView closeButton,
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
   * The four lookups run in field order. For example, if terms_privacy_title is absent, the close
   * button and progress bar are found, the WebView is never searched, and the message names that
   * title id.
   */
  public static TermsPrivacyBinding bind(View rootView) {
    int id;
    missingId: {
      // id is stored before each lookup so the error path after the labeled block knows which
      // child failed.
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

      id = R.id.terms_privacy_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast runs only after all children are found, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view exception.
      return new TermsPrivacyBinding((ConstraintLayout) rootView, closeButton, progressBar,
          titleText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent and does not attach.
   */
  public static TermsPrivacyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TermsPrivacyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater size the root for that parent
    // without adding it. The root returned is the inflated view itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_terms_privacy, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
