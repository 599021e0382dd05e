/*
 * Binds the activity_feed_back layout and exposes ten of its children as public final fields: two
 * edit texts, four layouts, a recycler view, two RoundTextViews and a TextView. inflate builds the
 * tree and delegates to bind. bind looks the children up one by one in a fixed order and throws at
 * the first absent one; otherwise it passes all of them, with the root, to the private
 * constructor. The root is kept privately and returned by getRoot as a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.logmanager.IdRes;
import com.jalnenor.logmanager.LayoutResIds;
import com.jalnenor.logmanager.view.RoundConstraintLayout;
import com.jalnenor.logmanager.view.RoundTextView;

public final class FeedbackBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root view to that class. A different root class
   * fails there with ClassCastException before any field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFeedbackPhone;

  @NonNull
  public final EditText etFeedbackText;

  @NonNull
  public final LinearLayout layoutAdd;

  @NonNull
  public final RoundConstraintLayout layoutAddFeedback;

  @NonNull
  public final LinearLayout layoutFeedbackTips;

  @NonNull
  public final ConstraintLayout layoutSubmit;

  @NonNull
  public final RecyclerView photoFeedRecyclerView;

  @NonNull
  public final RoundTextView tvFeedbackSubmit1;

  @NonNull
  public final RoundTextView tvFeedbackSubmit2;

  @NonNull
  public final TextView tvInputNum;

  /**
   * Stores references only; all checks happen in bind, which is the sole caller because the
   * constructor is private.
   */
  private FeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText etFeedbackPhone,
      @NonNull EditText etFeedbackText, @NonNull LinearLayout layoutAdd,
      @NonNull RoundConstraintLayout layoutAddFeedback,
      @NonNull LinearLayout layoutFeedbackTips, @NonNull ConstraintLayout layoutSubmit,
      @NonNull RecyclerView photoFeedRecyclerView, @NonNull RoundTextView tvFeedbackSubmit1,
      @NonNull RoundTextView tvFeedbackSubmit2, @NonNull TextView tvInputNum) {
    this.rootView = rootView;
    this.etFeedbackPhone = etFeedbackPhone;
    this.etFeedbackText = etFeedbackText;
    this.layoutAdd = layoutAdd;
    this.layoutAddFeedback = layoutAddFeedback;
    this.layoutFeedbackTips = layoutFeedbackTips;
    this.layoutSubmit = layoutSubmit;
    this.photoFeedRecyclerView = photoFeedRecyclerView;
    this.tvFeedbackSubmit1 = tvFeedbackSubmit1;
    this.tvFeedbackSubmit2 = tvFeedbackSubmit2;
    this.tvInputNum = tvInputNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater derives layout params from it; the
    // actual add is the separate step below.
    View root = inflater.inflate(LayoutResIds.activity_feed_back, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and the first null ends the block. If both et_feedback_text and
      // tv_input_num are absent, the exception names only et_feedback_text.
      id = IdRes.et_feedback_phone;
      EditText etFeedbackPhone = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackPhone == null) {
        break missingId;
      }

      id = IdRes.et_feedback_text;
      EditText etFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackText == null) {
        break missingId;
      }

      id = IdRes.layout_add;
      LinearLayout layoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = IdRes.layout_add_feedback;
      RoundConstraintLayout layoutAddFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddFeedback == null) {
        break missingId;
      }

      id = IdRes.layout_feedback_tips;
      LinearLayout layoutFeedbackTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedbackTips == null) {
        break missingId;
      }

      id = IdRes.layout_submit;
      ConstraintLayout layoutSubmit = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubmit == null) {
        break missingId;
      }

      id = IdRes.photo_feed_recycler_view;
      RecyclerView photoFeedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoFeedRecyclerView == null) {
        break missingId;
      }

      id = IdRes.tv_feedback_submit1;
      RoundTextView tvFeedbackSubmit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackSubmit1 == null) {
        break missingId;
      }

      id = IdRes.tv_feedback_submit2;
      RoundTextView tvFeedbackSubmit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackSubmit2 == null) {
        break missingId;
      }

      id = IdRes.tv_input_num;
      TextView tvInputNum = ViewBindings.findChildViewById(rootView, id);
      if (tvInputNum == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views, so every argument here is non-null.
      return new FeedbackBinding((LinearLayout) rootView, etFeedbackPhone, etFeedbackText, layoutAdd,
          layoutAddFeedback, layoutFeedbackTips, layoutSubmit, photoFeedRecyclerView,
          tvFeedbackSubmit1, tvFeedbackSubmit2, tvInputNum);
    }
    // getResourceName converts the int id into the package:id/entry form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
