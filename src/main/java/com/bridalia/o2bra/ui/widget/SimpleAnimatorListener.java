/*
 * Gives all four Animator callbacks empty bodies, so a subclass passed to addListener overrides
 * only the events it handles.
 */
package com.bridalia.o2bra.ui.widget;

import android.animation.Animator;

/**
 * Animator.AnimatorListener with empty callbacks; subclasses override only what they need.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
