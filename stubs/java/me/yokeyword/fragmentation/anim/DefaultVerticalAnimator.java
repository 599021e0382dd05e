// Stand-in for Fragmentation (me.yokeyword:fragmentationx:1.0.2, not served by the registry here): only the members this app calls.
package me.yokeyword.fragmentation.anim;

/**
 * Empty in this stub, unlike Fragmentation's, which sets vertical slide enter and exit animations.
 */
public class DefaultVerticalAnimator extends FragmentAnimator {
}
