/*
 * Holds typed references to eighteen child views of a ConstraintLayout screen: a top bar,
 * subscription and FAQ lists, buttons, text, a loader, a grey overlay view and a
 * purchase-verification area. The layout can be inflated through inflate, or an existing root can
 * be passed to bind, and inflate always ends in bind. bind searches children by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. The cast root is
 * exposed through getRootView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

/**
 * View binding for the fragment_subscribe layout.
 */
public final class SubscribeFragmentBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;

  public final ImageView appLogo;

  public final TextView descriptionText;

  public final RecyclerView faqRecyclerView;

  public final TextView faqTitle;

  /**
   * greyLayout is typed as a plain View, so only View methods are available on it without a cast.
   */
  public final View greyLayout;

  public final ProgressBar loader;

  public final TextView reportIssue;

  public final TextView reportIssueHeader;

  public final TextView restoreButton;

  public final TextView subscriptionAutorenewText;

  public final RelativeLayout subscriptionButton;

  public final TextView subscriptionName;

  public final RecyclerView subscriptionRecyclerView;

  public final ConstraintLayout topBar;

  /**
   * verifiedTick and the two verifying fields are required children. They must exist in the layout
   * even if the screen hides them, or bind fails.
   */
  public final ImageView verifiedTick;

  public final ConstraintLayout verifyingPurchaseContainer;

  public final TextView verifyingPurchaseText;

  /**
   * The constructor is private, so only bind creates instances, and only after all eighteen
   * lookups succeed. Many parameters are TextViews, so a reordering mistake in the call would
   * compile without error.
   */
  private SubscribeFragmentBinding(ConstraintLayout rootView,
      ImageButton backButton, ImageView appLogo,
      TextView descriptionText, RecyclerView faqRecyclerView,
      TextView faqTitle, View greyLayout, ProgressBar loader,
      TextView reportIssue, TextView reportIssueHeader,
      TextView restoreButton, TextView subscriptionAutorenewText,
      RelativeLayout subscriptionButton, TextView subscriptionName,
      RecyclerView subscriptionRecyclerView, ConstraintLayout topBar,
      ImageView verifiedTick, ConstraintLayout verifyingPurchaseContainer,
      TextView verifyingPurchaseText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.appLogo = appLogo;
    this.descriptionText = descriptionText;
    this.faqRecyclerView = faqRecyclerView;
    this.faqTitle = faqTitle;
    this.greyLayout = greyLayout;
    this.loader = loader;
    this.reportIssue = reportIssue;
    this.reportIssueHeader = reportIssueHeader;
    this.restoreButton = restoreButton;
    this.subscriptionAutorenewText = subscriptionAutorenewText;
    this.subscriptionButton = subscriptionButton;
    this.subscriptionName = subscriptionName;
    this.subscriptionRecyclerView = subscriptionRecyclerView;
    this.topBar = topBar;
    this.verifiedTick = verifiedTick;
    this.verifyingPurchaseContainer = verifyingPurchaseContainer;
    this.verifyingPurchaseText = verifyingPurchaseText;
  }

  /**
   * This class is not a View, so this getter does not override View.getRootView. It simply returns
   * the ConstraintLayout root stored by bind.
   */
  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Lookups run in the order listed, and the first null stops the method. For example, if topBar
   * is missing, the first fourteen lookups succeed, the last three are skipped, and the message
   * names topBar.
   */
  public static SubscribeFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so the error lines after the block can report exactly
      // which child was absent.
      id = R.id.back_button_subscribe;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.torribex_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.faq_recycler_view;
      RecyclerView faqRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faqRecyclerView == null) {
        break missingId;
      }

      id = R.id.faq_title;
      TextView faqTitle = ViewBindings.findChildViewById(rootView, id);
      if (faqTitle == null) {
        break missingId;
      }

      id = R.id.grey_layout;
      View greyLayout = ViewBindings.findChildViewById(rootView, id);
      if (greyLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      // As with every lookup here, the result is cast to the declared type on assignment. A view
      // with this id but a different class throws ClassCastException instead of the missing-view
      // error.
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.report_issue;
      TextView reportIssue = ViewBindings.findChildViewById(rootView, id);
      if (reportIssue == null) {
        break missingId;
      }

      id = R.id.report_issue_header;
      TextView reportIssueHeader = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueHeader == null) {
        break missingId;
      }

      id = R.id.restore_button;
      TextView restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.subscription_autorenew_text;
      TextView subscriptionAutorenewText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionAutorenewText == null) {
        break missingId;
      }

      id = R.id.subscription_button;
      RelativeLayout subscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButton == null) {
        break missingId;
      }

      id = R.id.subscription_name;
      TextView subscriptionName = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionName == null) {
        break missingId;
      }

      id = R.id.subscription_recycler_view;
      RecyclerView subscriptionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRecyclerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      // topBar and verifyingPurchaseContainer are nested ConstraintLayouts. Their own children are
      // looked up against the same root, so those children must still have ids that are unique
      // under it.
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.verified_tick;
      ImageView verifiedTick = ViewBindings.findChildViewById(rootView, id);
      if (verifiedTick == null) {
        break missingId;
      }

      id = R.id.verifying_purchase_container;
      ConstraintLayout verifyingPurchaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (verifyingPurchaseContainer == null) {
        break missingId;
      }

      id = R.id.verifying_purchase_text;
      TextView verifyingPurchaseText = ViewBindings.findChildViewById(rootView, id);
      if (verifyingPurchaseText == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new SubscribeFragmentBinding((ConstraintLayout) rootView, backButton, appLogo,
          descriptionText, faqRecyclerView, faqTitle, greyLayout, loader, reportIssue,
          reportIssueHeader, restoreButton, subscriptionAutorenewText, subscriptionButton,
          subscriptionName, subscriptionRecyclerView, topBar, verifiedTick,
          verifyingPurchaseContainer, verifyingPurchaseText);
    }
    // getResourceName turns the stored id into its full name for the message, and would throw if
    // the id were not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent and without attaching, so the new root gets no layout params from a
   * parent.
   */
  public static SubscribeFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView.
   */
  public static SubscribeFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params of the parent's type, while
    // attachToRoot stays false. Attaching is then done by hand below, so the inflated root, not
    // the parent, is what gets bound.
    View root = inflater.inflate(R.layout.fragment_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the view has already been
    // added to the parent.
    return bind(root);
  }
}
