/*
 * Inflates or wraps the Wi-Fi input form and keeps typed references to its SSID field, a security
 * radio group with three buttons, a password label and password fields. inflate goes through the
 * layout inflater without attaching, adds the root to a parent only when asked, then calls bind.
 * bind finds each child by ID and throws as soon as one is absent. Only bind calls the private
 * constructor, so a returned instance has every field set. getRoot hands back the form's
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout fragment_input_wifi, the Wi-Fi input form (its callers name it NativeAdLoader). */
public final class NativeAdLoader implements ViewBinding {
   public final ConstraintLayout rootLayout;
   public final EditText tilSsid;
   public final RadioGroup securityGroup;
   public final RadioButton radioWpa;
   public final RadioButton radioWep;
   /**
    * Filled from the view with ID secondRadio; the ID does not follow the field's name.
    */
   public final RadioButton radioNone;
   public final TextView passwordLabel;
   public final EditText tilPassword;
   public final EditText passwordField;

   /**
    * Private; instances come only from bind, after every lookup has succeeded.
    */
   private NativeAdLoader(ConstraintLayout rootLayout, EditText tilSsid, RadioGroup securityGroup, RadioButton radioWpa, RadioButton radioWep, RadioButton radioNone, TextView passwordLabel, EditText tilPassword, EditText passwordField) {
      this.rootLayout = rootLayout;
      this.tilSsid = tilSsid;
      this.securityGroup = securityGroup;
      this.radioWpa = radioWpa;
      this.radioWep = radioWep;
      this.radioNone = radioNone;
      this.passwordLabel = passwordLabel;
      this.tilPassword = tilPassword;
      this.passwordField = passwordField;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   /**
    * No parent is given, so the root's XML layout attributes stay unapplied until a container adds
    * it.
    */
   public static NativeAdLoader inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    */
   public static NativeAdLoader inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_input_wifi, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static NativeAdLoader bind(View rootView) {
      // Each cast runs before its null check, so a view of the wrong class under this ID throws
      // ClassCastException instead.
      EditText tilSsid = (EditText) ViewFinder.findChildView(R.id.til_ssid, rootView);
      if (tilSsid == null) {
         throw missing(rootView, R.id.til_ssid);
      }
      RadioGroup securityGroup = (RadioGroup) ViewFinder.findChildView(R.id.security_group, rootView);
      if (securityGroup == null) {
         throw missing(rootView, R.id.security_group);
      }
      RadioButton radioWpa = (RadioButton) ViewFinder.findChildView(R.id.radio_wpa, rootView);
      if (radioWpa == null) {
         throw missing(rootView, R.id.radio_wpa);
      }
      RadioButton radioWep = (RadioButton) ViewFinder.findChildView(R.id.radio_wep, rootView);
      if (radioWep == null) {
         throw missing(rootView, R.id.radio_wep);
      }
      // The radio buttons are checked in the order WPA, WEP, then secondRadio. If both radio_wep
      // and secondRadio are absent, the message names radio_wep.
      RadioButton radioNone = (RadioButton) ViewFinder.findChildView(R.id.secondRadio, rootView);
      if (radioNone == null) {
         throw missing(rootView, R.id.secondRadio);
      }
      TextView passwordLabel = (TextView) ViewFinder.findChildView(R.id.password_label, rootView);
      if (passwordLabel == null) {
         throw missing(rootView, R.id.password_label);
      }
      EditText tilPassword = (EditText) ViewFinder.findChildView(R.id.til_password, rootView);
      if (tilPassword == null) {
         throw missing(rootView, R.id.til_password);
      }
      EditText passwordField = (EditText) ViewFinder.findChildView(R.id.til_password, rootView);
      if (passwordField == null) {
         throw missing(rootView, R.id.til_password);
      }
      // The inflated root must be a ConstraintLayout, or this cast throws.
      return new NativeAdLoader((ConstraintLayout) rootView, tilSsid, securityGroup, radioWpa, radioWep, radioNone, passwordLabel, tilPassword, passwordField);
   }

   /**
    * Builds the exception for the caller to throw, with the ID turned into its package:type/name
    * resource name.
    */
   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
