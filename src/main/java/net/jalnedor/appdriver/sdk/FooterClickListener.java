/*
 * On a footer tap, sets the owning list to loading, which swaps the button for the spinner, then
 * asks its callback, if set, to load more.
 */
package net.jalnedor.appdriver.sdk;

import android.view.View;

class FooterClickListener implements View.OnClickListener {

	final CustomListView owner;

	FooterClickListener(CustomListView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.state = CustomListView.STATE_LOADING;
		owner.updateFooterState();
		if (owner.callback != null) {
			owner.callback.onLoadMore();
		}

	}
}
