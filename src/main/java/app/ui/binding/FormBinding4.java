/*
 * Holds typed references to the twenty-two required children of a form layout rooted at a
 * ConstraintLayout, ranging from text inputs and check boxes to labels, tabs and containers.
 * Callers either go through one of the two inflate overloads, which end in bind, or bind an
 * already inflated tree directly. bind resolves every child in one pass and either returns a
 * complete binding or throws, so no partly filled instance can exist. The fields are final, so the
 * binding keeps the views found at bind time even if the tree is later changed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class FormBinding4 implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ImageView avatarImage;

  /**
   * Typed as plain View, so a widget of any class under formDivider satisfies the lookup.
   */
  public final View divider;

  public final EditText inputAddress;

  public final EditText inputEmail;

  public final EditText inputName;

  public final EditText inputNotes;

  public final EditText inputPhone;

  public final ProgressBar progressBar;

  public final TextView labelFifth;

  public final TextView labelFirst;

  public final TextView labelFourth;

  public final TextView labelSecond;

  public final TextView labelSixth;

  public final TextView labelThird;

  public final CheckBox checkFirst;

  public final CheckBox checkSecond;

  public final CardView cardContainer;

  public final LinearLayout layoutFirst;

  public final LinearLayout layoutSecond;

  public final LinearLayout layoutThird;

  public final TabLayout tabs;

  public final TextView titleText;

  /**
   * Argument order follows the lookup order in bind, which differs from field declaration order;
   * adding a view means updating both places consistently.
   */
  private FormBinding4(ConstraintLayout rootView, TextView titleText, CheckBox checkFirst,
      CheckBox checkSecond, EditText inputName, EditText inputEmail, EditText inputPhone,
      EditText inputAddress, EditText inputNotes, ImageView avatarImage, ProgressBar progressBar,
      TextView labelFirst, TextView labelSecond, TextView labelThird, TextView labelFourth,
      TextView labelFifth, TextView labelSixth, CardView cardContainer, TabLayout tabs,
      View divider, LinearLayout layoutFirst, LinearLayout layoutSecond, LinearLayout layoutThird) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.checkFirst = checkFirst;
    this.checkSecond = checkSecond;
    this.inputName = inputName;
    this.inputEmail = inputEmail;
    this.inputPhone = inputPhone;
    this.inputAddress = inputAddress;
    this.inputNotes = inputNotes;
    this.avatarImage = avatarImage;
    this.progressBar = progressBar;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
    this.labelSixth = labelSixth;
    this.cardContainer = cardContainer;
    this.tabs = tabs;
    this.divider = divider;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FormBinding4 inflate(LayoutInflater inflater) {
    // Null parent and no attachment: the root comes back detached, and layout params are left to
    // whoever adds it later.
    return inflate(inflater, null, false);
  }

  public static FormBinding4 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then calls addView itself, so parent only supplies layout params
    // during inflation. attachToParent true with a null parent fails with a NullPointerException
    // at addView.
    View root = inflater.inflate(LayoutIds.form4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required child is missing, the root is already attached
    // to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Every lookup sets id first, so breaking out of the block reports the first absent view in the
   * order below. For example, with both inputEmail and labelThird absent, only inputEmail's
   * resource name appears.
   */
  public static FormBinding4 bind(View rootView) {
    // Leaving this block means id holds the first required view that was not found.
    int id;
    missingId: {
      id = ResourceIds.formTitle;
      // The title is the first lookup, so a layout missing everything reports formTitle.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.formCheckFirst;
      // Each typed assignment casts the found view; a view with the right id but a different class
      // throws ClassCastException instead of reaching the missing-view path.
      CheckBox checkFirst = ViewBindings.findChildViewById(rootView, id);
      if (checkFirst == null) {
        break missingId;
      }

      id = ResourceIds.formCheckSecond;
      CheckBox checkSecond = ViewBindings.findChildViewById(rootView, id);
      if (checkSecond == null) {
        break missingId;
      }

      id = ResourceIds.formInputName;
      EditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = ResourceIds.formInputEmail;
      EditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = ResourceIds.formInputPhone;
      EditText inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = ResourceIds.formInputAddress;
      EditText inputAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress == null) {
        break missingId;
      }

      id = ResourceIds.formInputNotes;
      EditText inputNotes = ViewBindings.findChildViewById(rootView, id);
      if (inputNotes == null) {
        break missingId;
      }

      id = ResourceIds.formAvatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.formProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.formLabelFirst;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = ResourceIds.formLabelSecond;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = ResourceIds.formLabelThird;
      TextView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = ResourceIds.formLabelFourth;
      TextView labelFourth = ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = ResourceIds.formLabelFifth;
      TextView labelFifth = ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      id = ResourceIds.formLabelSixth;
      TextView labelSixth = ViewBindings.findChildViewById(rootView, id);
      if (labelSixth == null) {
        break missingId;
      }

      id = ResourceIds.formCard;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = ResourceIds.formTabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ResourceIds.formDivider;
      // A null result from a plain View lookup still means absence, so the divider is as mandatory
      // as the typed children.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.formLayoutFirst;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = ResourceIds.formLayoutSecond;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = ResourceIds.formLayoutThird;
      // Last lookup: an absent layoutThird is reported only when every earlier view was found.
      LinearLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FormBinding4((ConstraintLayout) rootView, titleText, checkFirst, checkSecond,
          inputName, inputEmail, inputPhone, inputAddress, inputNotes, avatarImage, progressBar,
          labelFirst, labelSecond, labelThird, labelFourth, labelFifth, labelSixth, cardContainer,
          tabs, divider, layoutFirst, layoutSecond, layoutThird);
    }
    // The id here is always one of the values assigned above and never uninitialised, since every
    // break follows an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
