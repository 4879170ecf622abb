/*
 * Declares the current-polls operations on an AsyncService, each under its own ServiceMethod code,
 * along with the nested Items holder for answer text. createPoll passes its answers as an array of
 * Items, which implements Serializable with a fixed serialVersionUID. Load, create and vote each
 * return an AlliancePollsCurrentTabEntity, while remove returns a MessageEntity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AlliancePollsCurrentAsyncService extends AsyncService {

	@ServiceMethod("2428")
	AlliancePollsCurrentTabEntity loadCurrentPolls();

	/**
	 * The Items array is bound to the key answers. The voteType and duration ints are not
	 * range-checked by this declaration.
	 */
	@ServiceMethod("2431")
	AlliancePollsCurrentTabEntity createPoll(@Param("question") String question,
			@Param("answers") Items[] contains, @Param("voteType") int voteType, @Param("duration") int duration);

	@ServiceMethod("2432")
	AlliancePollsCurrentTabEntity vote(@Param("answerId") int answerId);

	@ServiceMethod("2433")
	MessageEntity remove();
	
	/**
	 * Holds one answer's text. The text can be changed after construction through setText, and a
	 * null value is not rejected.
	 */
	class Items implements Serializable{

		private static final long serialVersionUID = -2049834275887163519L;
		
		private String text;
		
		public Items(String text){
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

}
