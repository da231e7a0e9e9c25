/*
 * Finishes closing a window once its close animation ends. It detaches the view, sets its state to
 * 0 and drops the id from the window cache. When no window ids remain, it clears the service's
 * running flag and leaves the foreground.
 */
package com.quabetra.quickview.facebook;

import android.view.animation.Animation;

import com.quabetra.quickview.facebook.request.Request;

final class WindowCloseListener implements Animation.AnimationListener {
    private final Request        container;
    private final int            pageId;
    private FloatingWindowService service;
    
    WindowCloseListener(final FloatingWindowService service, final Request window, final int pageId_p) {
        this.service = service;
        this.container = window;
        this.pageId = pageId_p;
    }
    
    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.service.windowManager.removeView(this.container);
        this.container.state = 0;
        // The cache entry is keyed by both the page id and the service class.
        FloatingWindowService.windowCache.removeCache(this.pageId, this.service.getClass());
        // stopForeground(true) also removes the service's ongoing notification.
        if (this.service.getExistingIds().size() == 0) {
            this.service.setRunning(false);
            this.service.stopForeground(true);
        }
    }
    
    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
    
    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
