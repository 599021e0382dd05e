package app.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

/**
 * One shared instance holds one animating flag for every view, so while any slide-out runs,
 * slide-out calls on other views are ignored too.
 */
public class AnimationHelper {
    private static AnimationHelper instance;

    public static AnimationHelper getInstance() {
        if (instance == null) {
            synchronized (AnimationHelper.class) {
                if (instance == null) {
                    instance = new AnimationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Set from a slide-out's start until its end, or until a slide-in drops that slide-out. Only
     * the slide-out methods check it.
     */
    private boolean animating = false;

    /**
     * Time at which the running slide-out is due to end; after it, the flag no longer blocks.
     */
    private long animatingUntil = 0L;

    /**
     * 从底部滑动进入
     * @param view 要进行动画的view
     */
    public void slideInFromBottom(View view, long duration) {
        // A running slide-out is dropped first, so it no longer hides the view when it would have
        // ended; a view that is then visible is left alone. The view is made visible before the
        // animation is attached, so it is drawn while it slides.
        dropSlideOut(view);
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Y goes from 1.0 to 0 of the view's own height. For example, a 200 px tall view starts
        // 200 px below its place and rises into it.
        TranslateAnimation slideUpAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideUpAnimation.setDuration(duration); // 设置动画时长

        // Any running animation is dropped first. setAnimation only attaches the new one, and it
        // runs when the view is next drawn.
        view.clearAnimation();
        view.setAnimation(slideUpAnimation);
    }

    /**
     * Clears the view's animation without its listener. Clearing a started animation only posts
     * its end, which would still set the view GONE after a slide-in has seen it VISIBLE.
     */
    private void dropSlideOut(View view) {
        Animation running = view.getAnimation();
        if (running != null) {
            running.setAnimationListener(null);
            view.clearAnimation();
            animating = false;
        }
    }

    /**
     * 从底部滑动出
     * @param view 要进行动画的view
     */
    public void slideOutToBottom(View view, long duration) {
        // Hiding only happens for a visible view, and only when no slide-out is in progress.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (animating && AnimationUtils.currentAnimationTimeMillis() < animatingUntil) {
            return;
        }
        // Y goes from 0 to 1.0 of the view's own height, so it ends one full height below its
        // place before being set to GONE.
        TranslateAnimation slideDownAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slideDownAnimation.setDuration(duration); // 设置动画时长

        view.clearAnimation();
        view.setAnimation(slideDownAnimation);

        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                animatingUntil = animation.getStartTime() + animation.getDuration();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束后将控件隐藏
                view.setVisibility(View.GONE);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 从顶部滑动出
     * @param view 要进行动画的view
     */
    public void slideOutToTop(View view, long duration) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        if (animating && AnimationUtils.currentAnimationTimeMillis() < animatingUntil) {
            return;
        }

        // Y goes from 0 to -1.0 of the view's own height, so it ends one full height above its
        // place, then is hidden.
        TranslateAnimation slideUpAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        slideUpAnimation.setDuration(duration); // 设置动画时长

        view.clearAnimation();
        view.setAnimation(slideUpAnimation);

        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                animatingUntil = animation.getStartTime() + animation.getDuration();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE); // 动画结束后将控件隐藏
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 向右滑动出
     * @param view 要进行动画的view
     */
    public void slideOutToRight(View view, long duration) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (animating && AnimationUtils.currentAnimationTimeMillis() < animatingUntil) {
            return;
        }

        // X goes from 0 to 1.0 of the view's own width, so the view leaves to the right.
        TranslateAnimation languageSlideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        languageSlideAnimation.setDuration(duration); // 设置滑动时长
        view.clearAnimation();
        view.setAnimation(languageSlideAnimation);

        languageSlideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                animatingUntil = animation.getStartTime() + animation.getDuration();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 从顶部滑动入
     * @param view 要进行动画的view
     */
    public void slideInFromTop(View view, long duration) {
        dropSlideOut(view);
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Y goes from -1.0 to 0, so the view enters from one own height above its place.
        TranslateAnimation slideUpAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideUpAnimation.setDuration(duration); // 设置动画时长

        view.clearAnimation();
        view.setAnimation(slideUpAnimation);
    }

    /**
     * 从右侧滑动入
     * @param view 要进行动画的view
     */
    public void slideInFromRight(View view, long duration) {

        dropSlideOut(view);
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // X goes from 1.0 to 0, so the view enters from one own width to the right.
        TranslateAnimation languageSlideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        languageSlideAnimation.setDuration(duration); // 设置滑动时长
        view.clearAnimation();
        view.setAnimation(languageSlideAnimation);

    }
}
