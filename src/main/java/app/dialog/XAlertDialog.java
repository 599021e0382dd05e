/*
 * A themed alert dialog with an optional coloured title, a message and up to two buttons, cancel
 * and confirm, split by a divider. An instance comes from create. A show method then records the
 * target dialog and the cancel flags on the instance it is called on. It stores title, content and
 * listeners on the dialog passed in, and calls show on that dialog. The first Dialog.show runs
 * onCreate, which inflates the layout and applies cancelability. refreshViews then copies the
 * stored values into the views, so all settings must be in place before that first show. A button
 * click runs its listener and then dismisses the dialog held in the dialog field.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalnenor.calverel.viper70my.R;

import app.common.ResourceUtils;

public class XAlertDialog extends Dialog {


    private Activity activity;
    /**
     * The dialog dismissed by both button handlers; set by every show method.
     */
    private XAlertDialog dialog;
    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;
    private View dividerView;

    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    private String content;
    private String title;
    /**
     * Zero means keep the colour from the layout.
     */
    private int titleColor;
    private String cancelText;

    /**
     * Set to true by the single-button show methods; hides the cancel button and the divider.
     */
    private boolean cancelHidden;
    private boolean confirmHidden;
    /**
     * Read once in onCreate for both the back key and touches outside the window.
     */
    private boolean cancelable;

    /**
     * Private, so create is the only way to get an instance, always with the XAlertDialog style.
     */
    private XAlertDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    public static XAlertDialog create(Activity activity) {
            return new XAlertDialog(activity, R.style.XAlertDialog);
    }

    private void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_x_alert);
        // Applied only here, so changing cancelable after the first show has no effect.
        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(cancelable);
        this.titleView = this.findViewById(R.id.tv_x_dialog_title);
        this.contentView = this.findViewById(R.id.tv_x_dialog_content);
        this.cancelButton = this.findViewById(R.id.btn_x_dialog_cancel);
        this.confirmButton = this.findViewById(R.id.btn_x_dialog_confirm);
        this.dividerView = this.findViewById(R.id.v_x_dialog_line);
        this.refreshViews();
    }

    private void refreshViews() {
        // Title
        if (this.titleColor != 0) {
            titleView.setTextColor(this.titleColor);
        }
        // A null or empty title hides the title view. The content then gets a fixed dp_70 height,
        // and its bottom padding is copied to the top to take the title's place.
        if (this.title != null && !"".equals(this.title)) {
            this.titleView.setText(this.title);
            this.titleView.setVisibility(View.VISIBLE);
        }else {
            this.titleView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = activity.getResources().getDimensionPixelOffset(R.dimen.dp_70);
            contentView.setHeight(layoutParams.height);
            contentView.setPadding(contentView.getPaddingStart(),contentView.getPaddingBottom(),contentView.getPaddingEnd(),
                    contentView.getPaddingBottom());
        }

        // Content
        if (this.content != null) {
            this.contentView.setText(this.content);
        }

        // Cancel Button
        if (TextUtils.isEmpty(this.cancelText)) {
            this.cancelButton.setText(activity.getResources().getString(R.string.album_cancel));
        }else {
            this.cancelButton.setText(this.cancelText);
        }


        // Confirm Button
        this.confirmButton.setText(activity.getResources().getString(R.string.cam_album_confirm));

        // The divider is hidden if either button is hidden, and shown only when both are visible.
        if (this.cancelHidden) {
            this.cancelButton.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.GONE);
        }else {
            this.cancelButton.setVisibility(View.VISIBLE);
        }


        if (this.confirmHidden) {
            this.confirmButton.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.GONE);
        }else {
            this.confirmButton.setVisibility(View.VISIBLE);
        }
        // Line
        if (!this.confirmHidden && !this.cancelHidden) {
            this.dividerView.setVisibility(View.VISIBLE);
        }

        // Listeners are attached on every refresh; both route through handlers that check for a
        // listener first.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked(v);
            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked(v);
            }
        });


    }

    /**
     * With no cancel listener the click does nothing and the dialog stays open; the same holds for
     * confirm below.
     */
    private void onCancelClicked(View v) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel();
            this.dialog.dismiss();
        }
    }

    private void onConfirmClicked(View v) {
        if (this.confirmListener != null) {
            this.confirmListener.onConfirm();
            this.dialog.dismiss();
        }
    }

    private void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Takes a String, so calls with a String resolve to this overload and only store the field
     * rather than setting a window title.
     */
    private void setTitle(String title) {
        this.title = title;
    }

    private void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    private void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Shows both buttons; the title and content strings are stored on the passed dialog before
     * show triggers onCreate.
     */
    public void show(XAlertDialog dialog, boolean cancelable, String title, String content, CancelListener cancelListener, ConfirmListener confirmListener) {
        this.dialog = dialog;
        this.cancelable = cancelable;

        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setCancelListener(cancelListener);
        dialog.setConfirmListener(confirmListener);

        dialog.show();
    }

    /**
     * Same as show but resolves the title and content from resource ids through
     * ResourceUtils.getString.
     */
    public void showRes(XAlertDialog dialog, boolean cancelable, int title, int content, CancelListener cancelListener, ConfirmListener confirmListener) {
        this.dialog = dialog;
        this.cancelable = cancelable;

        dialog.setTitle(ResourceUtils.getString(title));
        dialog.setContent(ResourceUtils.getString(content));
        dialog.setCancelListener(cancelListener);
        dialog.setConfirmListener(confirmListener);

        dialog.show();
    }

    /**
     * Marks the cancel button hidden on this instance before showing, so only confirm appears when
     * this instance is the one shown.
     */
    public void showSingleButton(XAlertDialog dialog, boolean cancelable, String title, String content, ConfirmListener confirmListener) {
        this.dialog = dialog;
        this.cancelable = cancelable;
        this.cancelHidden = true;

        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setConfirmListener(confirmListener);

        dialog.show();
    }

    /**
     * The resource in text becomes the title and the one in title becomes the content.
     */
    public void showSingleButtonRes(XAlertDialog dialog, boolean cancelable, int text,int title, ConfirmListener confirmListener) {
        this.dialog = dialog;
        this.cancelable = cancelable;
        this.cancelHidden = true;

        dialog.setTitle(ResourceUtils.getString(text));
        dialog.setContent(ResourceUtils.getString(title));
        dialog.setConfirmListener(confirmListener);

        dialog.show();
    }

    /**
     * titleColor is a resource id passed through ResourceUtils.getColor2 before it is stored;
     * refreshViews applies it only if the result is non-zero.
     */
    public void showColoredRes(XAlertDialog dialog, boolean cancelable, int title, int content, int titleColor, CancelListener cancelListener, ConfirmListener confirmListener) {
        this.dialog = dialog;
        this.cancelable = cancelable;

        dialog.setTitle(ResourceUtils.getString(title));
        dialog.setTitleColor(ResourceUtils.getColor2(titleColor));
        dialog.setContent(ResourceUtils.getString(content));
        dialog.setCancelListener(cancelListener);
        dialog.setConfirmListener(confirmListener);

        dialog.show();
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
