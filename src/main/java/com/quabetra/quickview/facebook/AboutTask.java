/*
 * Menu action that hides the window with id 1000 and then opens the about screen in a new task,
 * using the service's application context.
 */
package com.quabetra.quickview.facebook;

import android.content.Context;
import android.content.Intent;

import com.quabetra.commons.activities.AboutActivity;

final class AboutTask implements Runnable 
{
    private MultiWindowService service;
    
    AboutTask(final MultiWindowService service) {
        this.service = service;
    }
    
    @Override    
    public final void run() {
        this.service.hide(1000);
        final Context applicationContext = this.service.getApplicationContext();
        final Intent intent = new Intent(applicationContext, AboutActivity.class);
        // A service has no activity task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.service.startActivity(intent);
    }
}
