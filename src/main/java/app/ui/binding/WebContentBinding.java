/*
 * Gives typed access to a layout that combines a web view, cards, images, a button, a spinner, a
 * progress bar, a Rajawali TextureView and one section bound by ExpandableTextBinding. inflate
 * builds the tree from LayoutIds.web_content and forwards its root to bind. bind finds nineteen
 * required views in a fixed order and constructs the binding only when all are present. The
 * included section is wrapped as soon as it is found, and any missing ID stops the search with a
 * NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.rajawali3d.view.TextureView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Final with a private constructor, so inflate and bind are the only ways to obtain an instance.
 * getRoot returns the RelativeLayout the lookups started from.
 */
public final class WebContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final CardView cardOne;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  /**
   * Holds the ExpandableTextBinding made from the included view, not the raw view found under
   * toolbar_section.
   */
  @NonNull
  public final ExpandableTextBinding toolbarSection;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spinner;

  /**
   * The imported org.rajawali3d TextureView, not the platform one. The view with ID texture_view
   * must be of this class, or the typed lookup fails with ClassCastException.
   */
  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final CardView cardThree;

  @NonNull
  public final CardView cardFour;

  @NonNull
  public final CardView cardFive;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final WebView webView;

  /**
   * Called only from bind, after all nineteen children were found, so every public field is
   * non-null. Argument order must match the call in bind, because several parameters share a type.
   */
  private WebContentBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView imageOne,
      @NonNull CardView cardOne, @NonNull Button actionButton, @NonNull CardView cardTwo,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull ExpandableTextBinding toolbarSection, @NonNull ProgressBar progressBar,
      @NonNull Spinner spinner, @NonNull TextureView textureView, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull CardView cardThree,
      @NonNull CardView cardFour, @NonNull CardView cardFive,
      @NonNull RelativeLayout contentLayout, @NonNull ScrollView scrollView,
      @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.imageOne = imageOne;
    this.cardOne = cardOne;
    this.actionButton = actionButton;
    this.cardTwo = cardTwo;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.toolbarSection = toolbarSection;
    this.progressBar = progressBar;
    this.spinner = spinner;
    this.textureView = textureView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.cardFive = cardFive;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static WebContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated layout itself rather than parent, while
    // parent still supplies layout params. Attaching happens below when requested.
    View root = inflater.inflate(LayoutIds.web_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here after an attach, the inflated view stays added to parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout holding every required ID. The result is either a complete
   * binding or an exception, never null.
   */
  @NonNull
  public static WebContentBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up, so when a lookup returns null the throw below names that view.
    // For example, with image_one found but card_one missing, id equals ResourceIds.card_one at
    // the throw.
    int id;
    id = ResourceIds.image_one;
    ImageView imageOne = ViewBindings.<ImageView>findChildViewById(rootView, id);
    if (imageOne != null) {
      id = ResourceIds.card_one;
      CardView cardOne = ViewBindings.<CardView>findChildViewById(rootView, id);
      if (cardOne != null) {
        id = ResourceIds.action_button;
        Button actionButton = ViewBindings.<Button>findChildViewById(rootView, id);
        if (actionButton != null) {
          id = ResourceIds.card_two;
          CardView cardTwo = ViewBindings.<CardView>findChildViewById(rootView, id);
          if (cardTwo != null) {
            id = ResourceIds.image_two;
            ImageView imageTwo = ViewBindings.<ImageView>findChildViewById(rootView, id);
            if (imageTwo != null) {
              id = ResourceIds.image_three;
              ImageView imageThree = ViewBindings.<ImageView>findChildViewById(rootView, id);
              if (imageThree != null) {
                id = ResourceIds.toolbar_section;
                View toolbarSection = ViewBindings.findChildViewById(rootView, id);
                if (toolbarSection != null) {
                  // Bound immediately. An exception from ExpandableTextBinding.bind escapes this
                  // method before progress_bar and later IDs are checked.
                  ExpandableTextBinding binding_toolbarSection = ExpandableTextBinding.bind(toolbarSection);
                  id = ResourceIds.progress_bar;
                  ProgressBar progressBar = ViewBindings.<ProgressBar>findChildViewById(rootView, id);
                  if (progressBar != null) {
                    id = ResourceIds.spinner;
                    Spinner spinner = ViewBindings.<Spinner>findChildViewById(rootView, id);
                    if (spinner != null) {
                      id = ResourceIds.texture_view;
                      TextureView textureView = ViewBindings.<TextureView>findChildViewById(rootView, id);
                      if (textureView != null) {
                        id = ResourceIds.text_one;
                        TextView textOne = ViewBindings.<TextView>findChildViewById(rootView, id);
                        if (textOne != null) {
                          id = ResourceIds.text_two;
                          TextView textTwo = ViewBindings.<TextView>findChildViewById(rootView, id);
                          if (textTwo != null) {
                            id = ResourceIds.text_three;
                            TextView textThree = ViewBindings.<TextView>findChildViewById(rootView, id);
                            if (textThree != null) {
                              id = ResourceIds.card_three;
                              CardView cardThree = ViewBindings.<CardView>findChildViewById(rootView, id);
                              if (cardThree != null) {
                                id = ResourceIds.card_four;
                                CardView cardFour = ViewBindings.<CardView>findChildViewById(rootView, id);
                                if (cardFour != null) {
                                  id = ResourceIds.card_five;
                                  CardView cardFive = ViewBindings.<CardView>findChildViewById(rootView, id);
                                  if (cardFive != null) {
                                    id = ResourceIds.web_content_layout;
                                    RelativeLayout contentLayout = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
                                    if (contentLayout != null) {
                                      id = ResourceIds.scroll_view;
                                      ScrollView scrollView = ViewBindings.<ScrollView>findChildViewById(rootView, id);
                                      if (scrollView != null) {
                                        id = ResourceIds.web_view;
                                        WebView webView = ViewBindings.<WebView>findChildViewById(rootView, id);
                                        if (webView != null) {
                                          // Reached only after all lookups succeeded. The cast
                                          // throws ClassCastException if rootView is not a
                                          // RelativeLayout.
                                          return new WebContentBinding((RelativeLayout) rootView, imageOne, cardOne, actionButton, cardTwo, imageTwo, imageThree, binding_toolbarSection, progressBar, spinner, textureView, textOne, textTwo, textThree, cardThree, cardFour, cardFive, contentLayout, scrollView, webView);
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Converts the failed ID to its package:type/entry name for the message; getResourceName
    // throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
