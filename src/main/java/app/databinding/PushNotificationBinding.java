/*
 * Inflates and binds the push-notification layout: a close image, a progress loader, a WebView for
 * notification content and a title text, all under a ConstraintLayout root. inflate produces the
 * view tree and passes it to bind, which requires each of the four ids and throws naming the first
 * missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class PushNotificationBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as ImageView here, while PortraitVideoBinding binds the same close_btn id as an
     * ImageButton; each binding matches its own layout.
     */
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final WebView notificationWebView;

    @NonNull
    public final TextView title;

    private PushNotificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeButton, @NonNull ProgressBar loader,
            @NonNull WebView notificationWebView, @NonNull TextView title) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.loader = loader;
        this.notificationWebView = notificationWebView;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise.
     */
    @NonNull
    public static PushNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the inflated root, not parent, is what gets bound; attaching is done
        // by the addView below.
        View root = inflater.inflate(R.layout.activity_push_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PushNotificationBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // A missing view breaks out with id left at that lookup; for example, without
        // notification_web_view, the close button and loader are found and the error names
        // notification_web_view.
        missingId: {
            id = R.id.close_btn;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.notification_web_view;
            WebView notificationWebView = ViewBindings.findChildViewById(rootView, id);
            if (notificationWebView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new PushNotificationBinding((ConstraintLayout) rootView, closeButton, loader,
                    notificationWebView, title);
        }
        // Converts the id into its full resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
