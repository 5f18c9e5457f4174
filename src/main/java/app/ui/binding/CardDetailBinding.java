/*
 * Gives typed access to the children of a card layout, so callers read fields instead of repeating
 * id lookups. The static bind method is the only way to build an instance. It looks up sixteen
 * child ids under a root that already exists, in a fixed order, then casts that root to CardView
 * and passes everything to the private constructor. If any lookup returns null, bind stops at that
 * id and throws a NullPointerException naming it, so a built instance never holds a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

public final class CardDetailBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it typed as CardView rather
   * than plain View.
   */
  private final CardView card;

  public final ImageView iconFirst;

  public final ImageView iconSecond;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  public final TextView unitText;

  public final TextView labelText;

  public final TextView noteText;

  public final TextView footerText;

  public final TextView extraText;

  public final View dividerFirst;

  public final View dividerSecond;

  public final View dividerThird;

  public final View dividerFourth;

  public final LinearLayout rowFirst;

  public final LinearLayout rowSecond;

  /**
   * Private, so bind is the only caller, and it gets here only after every lookup has succeeded;
   * that is why no argument is checked for null here.
   */
  private CardDetailBinding(CardView card, ImageView iconFirst, ImageView iconSecond,
      TextView titleText, TextView subtitleText, TextView valueText, TextView unitText,
      TextView labelText, TextView noteText, TextView footerText, TextView extraText,
      View dividerFirst, View dividerSecond, View dividerThird, View dividerFourth,
      LinearLayout rowFirst, LinearLayout rowSecond) {
    this.card = card;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.labelText = labelText;
    this.noteText = noteText;
    this.footerText = footerText;
    this.extraText = extraText;
    this.dividerFirst = dividerFirst;
    this.dividerSecond = dividerSecond;
    this.dividerThird = dividerThird;
    this.dividerFourth = dividerFourth;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
  }

  /**
   * Returns the same object that bind received as rootView, after the CardView cast there.
   */
  @Override
  public CardView getRoot() {
    return card;
  }

  /**
   * Ids are tried strictly in the order written, and that order decides which id the error names
   * when several are missing. For example, if the ResourceIds.rc and ResourceIds.dd views are both
   * absent, bind breaks at ResourceIds.rc and never searches for ResourceIds.dd.
   */
  public static CardDetailBinding bind(View rootView) {
    // The first view that is not found breaks out with its id still in "id".
    int id;
    // The labelled block serves as a jump target: the only successful exit is the return inside
    // it, so the statements after the block run only when a lookup came back null.
    missingId: {
      id = ResourceIds.h4;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = ResourceIds.y4;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = ResourceIds.rc;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.xc;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.dd;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.re;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = ResourceIds.jf;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.Sf;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.Uf;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.rg;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // The four dividers are typed as plain View, so a view of any class with these ids is
      // accepted. A typed lookup such as an ImageView whose id belongs to a view of another class
      // fails the implicit cast on assignment with ClassCastException instead.
      id = ResourceIds.Sh;
      View dividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirst == null) {
        break missingId;
      }

      id = ResourceIds.Th;
      View dividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecond == null) {
        break missingId;
      }

      id = ResourceIds.Lj;
      View dividerThird = ViewBindings.findChildViewById(rootView, id);
      if (dividerThird == null) {
        break missingId;
      }

      id = ResourceIds.Mj;
      View dividerFourth = ViewBindings.findChildViewById(rootView, id);
      if (dividerFourth == null) {
        break missingId;
      }

      id = ResourceIds.nn;
      LinearLayout rowFirst = ViewBindings.findChildViewById(rootView, id);
      if (rowFirst == null) {
        break missingId;
      }

      id = ResourceIds.zn;
      LinearLayout rowSecond = ViewBindings.findChildViewById(rootView, id);
      if (rowSecond == null) {
        break missingId;
      }

      // The root is cast only after all sixteen children are found, so a root that is not a
      // CardView throws ClassCastException here rather than the missing-view error.
      return new CardDetailBinding((CardView) rootView, iconFirst, iconSecond, titleText,
          subtitleText, valueText, unitText, labelText, noteText, footerText, extraText,
          dividerFirst, dividerSecond, dividerThird, dividerFourth, rowFirst, rowSecond);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
