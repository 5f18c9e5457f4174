/*
 * Inflates or binds the web page layout, exposing its progress bar, toolbar and WebView under a
 * ConstraintLayout root. Both inflate paths end in bind, which throws with the name of the first
 * missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class WebPageBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final WebView webView;

    private WebPageBinding(ConstraintLayout rootView, ProgressBar progressBar, Toolbar toolbar, WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public static WebPageBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and attach false, so the returned root is detached.
        return inflateInto(inflater, null, false);
    }

    public static WebPageBinding inflateInto(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Always inflates with attachToRoot false and adds the view by hand afterwards; when
        // parent is non-null it still supplies layout params. attach true needs a non-null parent.
        // If bind then throws, the view stays added to parent.
        View root = inflater.inflate(LayoutIds.web_page, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static WebPageBinding bind(View view) {
        ProgressBar progressBar;
        Toolbar toolbar;
        WebView webView;
        // id always holds the view looked up last, so a failure reports the missing one
        int id = ResourceIds.progress_bar;
        progressBar = ViewBindings.findChildViewById(view, id);
        // Stops at the first null lookup, so id names that missing view. The root is cast only on
        // success.
        if (progressBar != null && (toolbar = ViewBindings.findChildViewById(view, id = ResourceIds.toolbar)) != null && (webView = ViewBindings.findChildViewById(view, id = ResourceIds.web_view)) != null)
            return new WebPageBinding((ConstraintLayout) view, progressBar, toolbar, webView);
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
