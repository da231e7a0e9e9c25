/*
 * Menu action that reloads the current page in the web view of the window with the captured page
 * id.
 */
package com.quabetra.quickview.facebook;

final class ReloadWindowTask implements Runnable
{
	private final int			pageId;
	private MultiWindowService	service;

	ReloadWindowTask(final MultiWindowService service, final int pageId)
	{
		this.service = service;
		this.pageId = pageId;
	}

	@Override
	public final void run()
	{
		this.service.getWindow(pageId).webView.reload();
	}
}
