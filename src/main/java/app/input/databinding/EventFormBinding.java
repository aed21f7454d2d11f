/*
 * Holds the event form's root layout, its title, location and description fields, its start and
 * end date labels and its all-day check box. inflate always inflates detached, attaches the root
 * itself when asked, and passes the root to bind. bind finds each view under the root, casts it to
 * its declared widget type and stops at the first one missing.
 */
package app.input.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.R;
import views.ViewFinder;

/** Binds layout event_form: its root and the views that its callers use. */
public final class EventFormBinding implements ViewBinding {
   public final ConstraintLayout rootLayout;
   public final EditText tilEventTitle;
   public final EditText locationInput;
   public final EditText descriptionInput;
   public final TextView startDateView;
   public final TextView endDateView;
   /**
    * Bound as a CheckBox, so the cast in bind fails with a ClassCastException if the layout puts
    * another widget under that id.
    */
   public final CheckBox allDayCheckBox;

   /**
    * Private, so only bind builds it, and only after every view has been found; as a result no
    * field is null.
    */
   private EventFormBinding(ConstraintLayout rootLayout, EditText tilEventTitle, EditText locationInput, EditText descriptionInput, TextView startDateView, TextView endDateView, CheckBox allDayCheckBox) {
      this.rootLayout = rootLayout;
      this.tilEventTitle = tilEventTitle;
      this.locationInput = locationInput;
      this.descriptionInput = descriptionInput;
      this.startDateView = startDateView;
      this.endDateView = endDateView;
      this.allDayCheckBox = allDayCheckBox;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }

   public static EventFormBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * parent must be non-null when attachToParent is true, because addView is called on it. parent
    * is also passed to inflate, which uses it for the root's layout parameters without attaching
    * the root.
    */
   public static EventFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.event_form, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /** Every view that the binding holds must be in the layout; the first one missing is named. */
   public static EventFormBinding bind(View rootView) {
      EditText tilEventTitle = (EditText) ViewFinder.findChildView(R.id.til_event_title, rootView);
      if (tilEventTitle == null) {
         throw missing(rootView, R.id.til_event_title);
      }
      EditText locationInput = (EditText) ViewFinder.findChildView(R.id.location_input, rootView);
      if (locationInput == null) {
         throw missing(rootView, R.id.location_input);
      }
      EditText descriptionInput = (EditText) ViewFinder.findChildView(R.id.description_input, rootView);
      if (descriptionInput == null) {
         throw missing(rootView, R.id.description_input);
      }
      TextView startDateView = (TextView) ViewFinder.findChildView(R.id.start_date_view, rootView);
      if (startDateView == null) {
         throw missing(rootView, R.id.start_date_view);
      }
      TextView endDateView = (TextView) ViewFinder.findChildView(R.id.end_date_view, rootView);
      if (endDateView == null) {
         throw missing(rootView, R.id.end_date_view);
      }
      CheckBox allDayCheckBox = (CheckBox) ViewFinder.findChildView(R.id.all_day_check_box, rootView);
      if (allDayCheckBox == null) {
         throw missing(rootView, R.id.all_day_check_box);
      }
      // The root cast expects event_form's top element to be a ConstraintLayout; any other root
      // fails here with a ClassCastException.
      return new EventFormBinding((ConstraintLayout) rootView, tilEventTitle, locationInput, descriptionInput, startDateView, endDateView, allDayCheckBox);
   }

   /**
    * Used by every check in bind. getResourceName turns the numeric id into its readable resource
    * name for the message.
    */
   private static NullPointerException missing(View rootView, int id) {
      return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
