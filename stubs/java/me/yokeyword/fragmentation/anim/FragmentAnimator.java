// Stand-in for Fragmentation (me.yokeyword:fragmentationx:1.0.2, not served by the registry here): only the members this app calls.
package me.yokeyword.fragmentation.anim;

/** Transition style chosen by an activity; this stand-in does not animate fragments. */
public class FragmentAnimator {
}
