/*
 * Menu action that hides the window whose page id was captured when the menu was built.
 */
package com.quabetra.quickview.facebook;

final class HideWindowTask implements Runnable
{

	private MultiWindowService	service;
	private final int			pageId;

	HideWindowTask(final MultiWindowService service, final int pageId)
	{
		this.service = service;
		this.pageId = pageId;
	}

	@Override
	public final void run()
	{
		service.hide(this.pageId);
	}
}
