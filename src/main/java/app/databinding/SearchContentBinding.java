/*
 * Binds a LinearLayout root that holds one required TextView, keeping the root both privately and
 * as container, and throws a NullPointerException naming the text view's id if it is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

/**
 * View binding for a search content item.
 */
public final class SearchContentBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;

  public final TextView searchContentText;

  private SearchContentBinding(LinearLayout rootView, LinearLayout container,
      TextView searchContentText) {
    this.rootView = rootView;
    this.container = container;
    this.searchContentText = searchContentText;
  }

  /**
   * There is only one child lookup, so any missing-view error always names search_content_text.
   */
  public static SearchContentBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not a LinearLayout throws
      // ClassCastException before the text view is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.search_content_text;
      TextView searchContentText = ViewBindings.findChildViewById(rootView, id);
      if (searchContentText == null) {
        break missingId;
      }

      return new SearchContentBinding((LinearLayout) rootView, container, searchContentText);
    }
    // Reached only when the text view is absent. The resource name replaces the raw integer id in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
