/*
 * Lists the user's current tavern tickets page by page. updateUI replaces the list with the
 * model's first page and resets paging. updateReceived appends each further page loaded through
 * the controller and stores its last-page flag on the model.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.ITickets;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;

public class TavernCurrentTicketsTabVIew extends
		TavernBaseTicketsView<TavernCurrentTicketsEntity> {

	@Override
	protected ITickets[] getItems() {
		return items
				.toArray(new TavernCurrentTicketsEntity.CurrentTicketsItem[items
						.size()]);
	}

	@Override
	protected boolean isLastPage() {
		// Without a model there is nothing to page, so loading further pages is treated as
		// finished.
		return model == null ? true : model.getIsLastPage();
	}

	@Override
	protected void updateUI() {
		items.clear();
		TavernCurrentTicketsEntity.CurrentTicketsItem[] itemsArr = model
				.getCurrentTickets();
		addItems(itemsArr);
		// Holds the total loaded so far, not the size of one page.
		pageItemCounts = items.size();
		currentPage = 0;
		super.updateUI();
	}

	@Override
	protected void loadPage(int page) {
		controller.loadCurrentTicketsPage(page);
	}

	@Override
	protected boolean isDialog() {
		return true;
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideLoadingDialog();
		// Every update is cast to BaseEntity here, before its type is checked.
		showMessagesAndErros((BaseEntity) update);
		if (update instanceof TavernCurrentTicketsEntity) {
			TavernCurrentTicketsEntity result = (TavernCurrentTicketsEntity) update;
			TavernCurrentTicketsEntity.CurrentTicketsItem[] newItemsArr = result
					.getCurrentTickets();
			addItems(newItemsArr);
			pageItemCounts = items.size();
			boolean isLast = result.getIsLastPage();
			if (model != null) {
				model.setIsLastPage(isLast);
			}
			refreshListView();
		}
	}

}
