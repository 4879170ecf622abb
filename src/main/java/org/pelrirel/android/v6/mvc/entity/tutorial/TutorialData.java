/*
 * Serves as the base bean that the step classes extend. state and tutorialVersion are int codes,
 * and stepName, stepIndex and stepCount place the step in the run. summary, description and advice
 * are its texts, rewardData lists its rewards and balloons maps keys to balloon texts. A
 * subclass's own fields are reached only through a cast to that subclass.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;
import java.util.Map;

/**
 * The current tutorial step as the server sends it in the global data; subclasses in steps/ add each step's own fields.
 */
public class TutorialData implements Serializable {

	private static final long serialVersionUID = 1L;
	private int state;
	private int tutorialVersion;
	private String stepName;
	/**
	 * Paired with stepCount for progress, but no bound between the two is checked here, so a
	 * reader should not assume stepIndex stays below stepCount.
	 */
	private int stepIndex;
	private int stepCount;
	private String summary;
	private String description;
	private RewardData[] rewardData;
	private String advice;
	/**
	 * Kept as given, so changes made through the map that getBalloons returns reach this object.
	 */
	private Map<String, String> balloons;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getTutorialVersion() {
		return tutorialVersion;
	}

	public void setTutorialVersion(int tutorialVersion) {
		this.tutorialVersion = tutorialVersion;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public int getStepIndex() {
		return stepIndex;
	}

	public void setStepIndex(int stepIndex) {
		this.stepIndex = stepIndex;
	}

	public int getStepCount() {
		return stepCount;
	}

	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public RewardData[] getRewardData() {
		return rewardData;
	}

	public void setRewardData(RewardData[] rewardData) {
		this.rewardData = rewardData;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public Map<String, String> getBalloons() {
		return balloons;
	}

	public void setBalloons(Map<String, String> balloons) {
		this.balloons = balloons;
	}
}
