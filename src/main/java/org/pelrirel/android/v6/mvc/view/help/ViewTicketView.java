/*
 * Shows one help ticket: its subject and question in the list header, and its answers as rows. A
 * footer lets the user either answer the question or rate a chosen answer. updateUI reads
 * "is_cm_ticket" from params to pick the default footer action and fills the header from the
 * model's ticket data. Tapping the question's rate image or an answer's rate image sets
 * shouldAnswer, relabels the footer button and shows the footer. The footer button disables the
 * root and opens either a create-answer or a rate-answer dialog, whose positive result goes to the
 * controller, and each dialog re-enables the root when it closes. Replies arrive in
 * updateReceived, which either opens a player dialog or updates the view with a new ticket entity.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.IOToast;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.RateAnswerDialog;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.help.HelpController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.AnswerEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;

public class ViewTicketView extends
		AbstractListView<ViewTicketEntity, HelpController, AnswerEntity>
		implements View.OnClickListener,
		GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Read from params on every updateUI. It hides rating bars and is sent with answer and rate
	 * requests.
	 */
	private boolean isCMTicket;
	/**
	 * Set when an answer's rate image is tapped and sent by the rate dialog. It stays 0 until an
	 * image is tapped.
	 */
	private int clickedAnswerId;
	private IOButton answerButton;
	private IOButton closeButton;
	/**
	 * Chooses what the answer button opens: true opens the create-answer dialog, false opens the
	 * rate-answer dialog.
	 */
	private boolean shouldAnswer;

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		ViewGroup header = (ViewGroup) view.findViewById(R.id.listview_header);
		int headerLayoutResId = R.layout.view_ticket_header;
		// inflate with a parent returns the R.id.listview_header container itself, cast here to
		// FrameLayout. Unlike the questions tab, this container is not cleared first.
		listViewHeader = (FrameLayout) getLayoutInflater(getArguments())
				.inflate(headerLayoutResId, header);
		answerButton = (IOButton) view.findViewById(R.id.answer_button);
		answerButton.setOnClickListener(this);
		closeButton = (IOButton) view.findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);
		setDivider(getResources().getDrawable(R.drawable.divider_simple), 1);
		// This selector stops rows from showing a highlight when pressed.
		listView.setSelector(R.drawable.listitem_non_selectable);
		// The footer stays hidden until one of the rate images is tapped.
		hideFooter();
		controller.setUpdateReceivedListener(this);
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.view_ticket_footer;
	}

	@Override
	protected void initEmptyView(View view) {
		// The empty view gets blank text, so a ticket with no answers shows an empty area.
		TextView textView = (TextView) view.findViewById(android.R.id.empty);
		textView.setText("");
		listView.setEmptyView(textView);
	}

	@Override
	protected void prepareItem(View view, int position, AnswerEntity item) {
		ImageView questionImage = (ImageView) view
				.findViewById(R.id.question_image);
		// Every answer row gets the same icon.
		questionImage
				.setBackgroundResource(R.drawable.img_system_messages_positive);
		TextView question = (TextView) view.findViewById(R.id.question);
		question.setText(item.getMessage());
		TextView date = (TextView) view.findViewById(R.id.date);
		date.setText(item.getDate());
		prepareAnswerRateImage(item.canRate(), item.getAnswerId(), view);
		prepareAnswerRateBar(item, view);
		prepareAnswerPlayerName(item.getUserName(), view);
	}

	private void prepareAnswerRateImage(boolean canRate,
			final String answerId, View view) {
		// The rate image is shown and wired only for answers that can be rated.
		if (canRate) {
			ImageView rateImage = (ImageView) view
					.findViewById(R.id.rate_image);
			rateImage.setVisibility(View.VISIBLE);
			rateImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Switches the footer to rate mode and remembers the tapped answer. The id is
					// parsed only at tap time, so a non-numeric id throws NumberFormatException
					// then.
					shouldAnswer = false;
					answerButton.setText(R.string.help_rate_answer_button_text);
					showFooter();
					clickedAnswerId = Integer.parseInt(answerId);
				}
			});
		}
	}

	private void prepareAnswerPlayerName(String username, View view) {
		if (username != null && !username.isEmpty()) {
			TextView name = (TextView) view.findViewById(R.id.player_name);
			name.setVisibility(View.VISIBLE);
			name.setText(username);
		}
	}

	private void prepareAnswerRateBar(AnswerEntity item, View view) {
		// A rating bar appears only for rateable answers on tickets that are not CM tickets.
		if (item.canRate() && !isCMTicket) {
			RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rate_bar);
			ratingBar.setVisibility(View.VISIBLE);
			ratingBar.setRating(item.getRating());
			// The touch listener consumes every touch, which makes the bar display-only.
			ratingBar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			ratingBar.setOnClickListener(null);
		}
	}

	@Override
	protected AnswerEntity[] getItems() {
		// The model's ticket data must be non-null here and in the header updates.
		return model.getTicketData().getAnswers();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.component_ask_friend_questions_list_item;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.alliance_polls_create_poll_question_lbl);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		// Bundle.getBoolean returns false when the key is missing, so a missing flag treats the
		// ticket as a non-CM ticket.
		isCMTicket = params.getBoolean("is_cm_ticket");
		// CM tickets default to answering and others to rating. Only the rating case sets the
		// button text here; for CM tickets the text is left as it is.
		shouldAnswer = isCMTicket;
		if (!shouldAnswer) {
			answerButton.setText(R.string.help_rate_answer_button_text);
		}
		updateQuestion();
		updateSubject();
	}

	private void updateSubject() {
		// Reads from listViewHeader, so initUI must have inflated the header before this runs.
		TextView subject = (TextView) listViewHeader.findViewById(R.id.subject_tv);
		subject.setText(model.getTicketData().getSubject());
	}

	private void updateQuestion() {
		RelativeLayout layout = (RelativeLayout) listViewHeader
				.findViewById(R.id.ticket_data);
		TextView question = (TextView) layout.findViewById(R.id.question);
		ViewTicketEntity.TicketData ticketData = model.getTicketData();
		question.setText(ticketData.getMessage());
		TextView date = (TextView) layout.findViewById(R.id.date);
		date.setText(ticketData.getDate());
		// The question's image offers answering only when the ticket data allows answers.
		prepareQuestionRateImage(ticketData.isCanAnswer(), layout);
		prepareQuestionPlayerName(ticketData.getUserName(), layout);
	}

	private void prepareQuestionRateImage(boolean canAnswer,
			RelativeLayout layout) {
		if (canAnswer) {
			ImageView rateImage = (ImageView) layout
					.findViewById(R.id.rate_image);
			rateImage.setVisibility(View.VISIBLE);
			rateImage
					.setOnClickListener(new AbstractOnClickListener() {
						@Override
						protected void onClickInternal(View v) {
							shouldAnswer = true;
							answerButton
									.setText(R.string.help_answer_button_text);
							showFooter();
						}
					});
		}
	}

	private void prepareQuestionPlayerName(String username,
			RelativeLayout layout) {
		if (username != null && !username.isEmpty()) {
			TextView name = (TextView) layout.findViewById(R.id.player_name);
			name.setVisibility(View.VISIBLE);
			name.setText(username);
			// The name becomes a blue, tappable link only when a user id is present. The id is
			// parsed when tapped, so a non-numeric id throws NumberFormatException.
			final String userId = model.getTicketData().getUserId();
			if(userId != null) {
				name.setTextColor(getResources().getColor(R.color.TextColorBlue));
				name.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						controller.openPlayerInfo(Integer.parseInt(userId));
					}
				});
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close_button:
			hideFooter();
			break;
		case R.id.answer_button:
			// The root is disabled before either dialog opens, and each dialog's close listener
			// enables it again.
			disableRoot();
			hideFooter();
			if (shouldAnswer) {
				openCreateAnswerDialog();
			} else {
				openRateAnswerDialog();
			}
			break;
		}
	}

	private void openCreateAnswerDialog() {
		BaseDialog dialog = DialogFactory.createDialog(
				AskCMCreateAnswerDialog.class,
				AskCMCreateAnswerDialog.createAnswerDialog(),
				new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog,
							Bundle resultBundle, int viewId) {
						switch (viewId) {
						case BaseDialog.BUTTON_POSITIVE: {
							ViewTicketEntity.TicketData ticketData = model
									.getTicketData();
							String message = resultBundle
									.getString("answer_message");
							// A missing or whitespace-only answer shows a 2000 ms toast instead of
							// sending.
							if (message == null || message.trim().isEmpty()) {
								IOToast.makeNeutralText(getActivity(),
										R.string.help_cant_create_answer,
										2000).show();
							} else {
								// The answer is sent with the ticket's subject and its id parsed
								// to an int.
								controller.createAnswer(ticketData.getSubject(),
										message,
										Integer.parseInt(ticketData
												.getTicketId()), isCMTicket);
							}
							break;
						}
						}
					}
				});
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "answer dialog");
	}

	private void openRateAnswerDialog() {
		BaseDialog dialog = DialogFactory.createDialog(RateAnswerDialog.class,
				RateAnswerDialog.createRateAnswerDialog(),
				new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog,
							Bundle resultBundle, int viewId) {
						switch (viewId) {
						case BaseDialog.BUTTON_POSITIVE: {
							ViewTicketEntity.TicketData ticketData = model
									.getTicketData();
							// Bundle.getInt returns 0 if "answer_rating" is missing. The rating
							// goes to clickedAnswerId, the answer whose rate image was tapped
							// last.
							int rating = resultBundle
									.getInt("answer_rating");
							controller.rateAnswer(clickedAnswerId, rating,
									Integer.parseInt(ticketData.getTicketId()),
									isCMTicket);
							break;
						}
						}
					}
				});
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "rate answer dialog");
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// Only the progress dialog is hidden. The cast assumes every update is a BaseEntity.
		hideProgressDialog();
		BaseEntity entity = (BaseEntity) update;
		showMessagesAndErros(entity);
		if (!hasError(entity)) {
			// Player-list results open a dialog and ticket results refresh the view. Other types
			// only have their messages shown.
			if (update instanceof RankingPlayersDialogEntity) {
				createPlayerDialog((RankingPlayersDialogEntity) update, param);
			} else if (update instanceof ViewTicketEntity) {
				update((ViewTicketEntity) update);
			}
		}
	}

	private void createPlayerDialog(RankingPlayersDialogEntity update,
			Bundle param) {
		// The cast requires the hosting activity to implement IOControllerCallback; otherwise it
		// throws ClassCastException.
		RankingPlayersDialogController dialogController = ControllerFactory
				.getDialogController(RankingPlayersDialog.class);
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingPlayersDialog.class, update, dialogController, param,
				null);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		// The listener is set after the dialog is created. Any view id other than INVITE is
		// ignored.
		dialog.setListener(new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle,
					int viewId) {
				switch (viewId) {
				// The invite action reads the user id from the result bundle and closes the
				// dialog.
				case RankingPlayersDialog.INVITE:
					int userId = resultBundle.getInt("userId");
					controller.invite(userId);
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
		dialog.show(getFragmentManager(), "playerDialog");
	}
}
