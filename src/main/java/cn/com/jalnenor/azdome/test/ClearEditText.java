/*
 * An EditText that shows a clear icon at its right edge while it has focus and contains text, and
 * empties the field when that icon is tapped. init registers the view as its own touch, focus and
 * text listener by calling super. The overridden setters only store outside listeners, which are
 * then called from the view's own handlers. The icon drawable's visibility flag is the one piece
 * of state shared by the show/hide logic and the touch hit test.
 */
package cn.com.jalnenor.azdome.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import cn.com.jalnenor.calverel.viper70my.R;

import androidx.core.view.ViewCompat;

/**
 * 可清空的输入框
 */
@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText
        implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    /**
     * The drawable's own isVisible flag records whether it is currently placed in the right
     * compound-drawable slot.
     */
    private Drawable clearIcon;
    private OnFocusChangeListener focusListener;
    private OnTouchListener touchListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // setCompoundDrawables draws with whatever bounds the drawable already has, so the bounds
        // are set here to the intrinsic size.
        clearIcon = androidx.core.graphics.drawable.DrawableCompat.wrap(ContextCompat.getDrawable(context, R.mipmap.widget_input_delete));
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // A new drawable starts out visible, so this call gets past the early return and leaves
        // the right slot empty.
        setClearIconVisible(false);

        // super is called directly because this class overrides the setters to store outside
        // listeners rather than install them.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        super.addTextChangedListener(this);

        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(0x99000000));
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    private void setClearIconVisible(boolean visible) {
        // Returning early when nothing changes avoids resetting the compound drawables on every
        // keystroke.
        if (clearIcon.isVisible() == visible) {
            return;
        }

        clearIcon.setVisible(visible, false);
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot (index 2) changes; the left, top and bottom drawables are kept as
        // they are.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusListener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && getText() != null) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while the field is unfocused does not show the icon; onFocusChange checks the
        // length again when focus returns.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();

        // The hit area is the icon's width just inside the right padding. Example: width 600,
        // paddingRight 20 and an icon 48 wide mean any x above 532 hits. Every action in that area
        // is consumed, but the text is cleared only on ACTION_UP.
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }

        // Without an outside listener this returns false, which leaves the touch to EditText's
        // normal handling.
        return touchListener != null && touchListener.onTouch(v, event);
    }
}
