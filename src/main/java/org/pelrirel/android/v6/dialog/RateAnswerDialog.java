/*
 * Asks the user to rate an answer. createRateAnswerDialog builds the argument Bundle with the
 * title, the scrollable layout and the text ids for both buttons. onViewCreated finds the rating
 * bar, and getResult reports its rating truncated to an int under answer_rating; for example, 3.5
 * stars gives 3.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import org.pelrirel.android.v6.R;

public class RateAnswerDialog extends BaseDialog {


    /**
     * Returns only the arguments; the caller creates the dialog and sets them on it.
     */
    public static Bundle createRateAnswerDialog() {
        Bundle args = new Bundle();
        args.putInt("positive_bnt_txt_id", R.string.help_rate_answer_button_text);
        args.putBoolean("positive_bnt", true);
        args.putInt("negative_btn_txt_id", R.string.close);
        args.putBoolean("negative_bnt", true);
        args.putInt("title_txt_id", R.string.help_rate_answer_dialog_title);
        args.putInt("layout_r_id_scrollable", R.layout.ask_friend_rate_answer_dialog);
        return args;
    }

    private RatingBar ratingBar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
    }

    @Override
    public Bundle getResult() {
        Bundle args = new Bundle();
        args.putInt("answer_rating", (int) ratingBar.getRating());
        return args;
    }
}
