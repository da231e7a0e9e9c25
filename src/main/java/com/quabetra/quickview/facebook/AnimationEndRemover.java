/*
 * Animation listener that, when a window's animation finishes, detaches that window's view from
 * the window manager and sets its state to 0. Unlike WindowCloseListener, it leaves the window
 * cache and the service's running state as they are.
 */
package com.quabetra.quickview.facebook;

import android.view.animation.Animation;

import com.quabetra.quickview.facebook.request.Request;

final class AnimationEndRemover implements Animation.AnimationListener {
    private final Request        container;
    private FloatingWindowService service;
    
    AnimationEndRemover(final FloatingWindowService service, final Request window) {
        this.service = service;
        this.container = window;
    }
    
    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.service.windowManager.removeView(this.container);
        // The state is set only after removeView, so 0 here goes with a view that is no longer
        // attached.
        this.container.state = 0;
    }
    
    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
    
    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
