/*
 * Click listener for one popup menu row: it runs the item's action and then dismisses the popup.
 */
package com.quabetra.quickview.facebook;

import android.view.View;
import android.widget.PopupWindow;

final class PopupItemClickListener implements View.OnClickListener
{
	private final PopupWindow	popup;
	private final MenuItem		item;

	PopupItemClickListener(final FloatingWindowService service, final MenuItem itemData, final PopupWindow menuWindow)
	{
		this.item = itemData;
		this.popup = menuWindow;
	}

	@Override
	public final void onClick(final View view)
	{
		// The action runs before dismissal, so an action that throws leaves the popup open.
		item.action.run();
		popup.dismiss();
	}
}
