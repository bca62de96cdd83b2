/*
 * Binds one FAQ list item. bind finds the answer and question TextViews under the given root, in
 * that order, and throws naming the first id that is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class FaqItemBinding {
  private final LinearLayout rootView;

  public final TextView answerText;

  public final TextView questionText;

  private FaqItemBinding(LinearLayout rootView, TextView answerText,
      TextView questionText) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.questionText = questionText;
  }

  public static FaqItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // The cast requires the item root to be a LinearLayout. Because answer_text is checked
      // before question_text, the message names answer_text when both are missing.
      return new FaqItemBinding((LinearLayout) rootView, answerText, questionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
