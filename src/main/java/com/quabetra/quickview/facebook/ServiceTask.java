/*
 * Runnable wrapper that lets the service's update be posted or scheduled as a task.
 */
package com.quabetra.quickview.facebook;

final class ServiceTask implements Runnable {
    private FloatingWindowService service;
    
    ServiceTask(final FloatingWindowService service) {
        this.service = service;
    }
    
    @Override
    public final void run() {
        this.service.update();
    }
}
