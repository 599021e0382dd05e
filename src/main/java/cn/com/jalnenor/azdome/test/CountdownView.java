/*
 * A TextView button that, once clicked, disables itself and counts down once per second, then
 * restores its earlier text and enables itself again. performClick starts the count. run posts
 * itself again every 1000 ms until remainingSeconds reaches zero or cancelCountdown sets the flag.
 * Detaching the view removes any pending runs.
 */
package cn.com.jalnenor.azdome.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CountdownView extends TextView implements Runnable {
    private boolean cancelled;
    private CharSequence originalText;
    private int remainingSeconds;
    private int totalTime = 60;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setClickable(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean performClick() {
        // super.performClick runs the click listeners before the countdown is armed. If a listener
        // calls cancelCountdown, the first run, posted below, restores the text straight away.
        boolean ret = super.performClick();

        originalText = getText();
        setEnabled(false);

        // With totalTime 60, the first run shows 59 immediately, the run at about 59 s shows 0,
        // and the run at about 60 s restores the text.
        remainingSeconds = totalTime;
        post(this);
        return ret;
    }

    @Override
    public void run() {
        // The cancel flag takes effect only at the next scheduled run. It is cleared here so that
        // the next click counts down normally.
        if (remainingSeconds == 0 || cancelled) {
            setText(originalText);
            setEnabled(true);
            cancelled = false;
        } else {
            remainingSeconds--;
            setText(remainingSeconds + "\tS");
            postDelayed(this, 1000);
        }
    }

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTotalTime(int seconds) {
        totalTime = seconds;
    }

    public void cancelCountdown() {
        cancelled = true;
    }
}
