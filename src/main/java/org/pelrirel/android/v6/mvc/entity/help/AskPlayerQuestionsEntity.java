/*
 * Holds one page of ticket results together with the form options that go with them, as a plain
 * data holder built on BaseEntity; currentPage and isLastPage tell where this page sits in the
 * paged sequence.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AskPlayerQuestionsEntity extends BaseEntity {

	private int currentPage;
	private boolean isLastPage;
	private TicketEntity[] tickets;
	private FormOptionEntity[] formOptions;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public boolean isLastPage() {
		return isLastPage;
	}

	public void setIsLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	/**
	 * Returns the stored array reference itself, so changes the caller makes to its elements show
	 * through here.
	 */
	public TicketEntity[] getTickets() {
		return tickets;
	}

	public void setTickets(TicketEntity[] tickets) {
		this.tickets = tickets;
	}

	public FormOptionEntity[] getFormOptions() {
		return formOptions;
	}

	public void setFormOptions(FormOptionEntity[] formOptions) {
		this.formOptions = formOptions;
	}
	
}
