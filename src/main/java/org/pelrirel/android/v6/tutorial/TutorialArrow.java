/*
 * Holds one tutorial arrow's type id, balloon key, circle visibility, click listener and position.
 * TutorialArrowAnimation moves x or y each frame through the setters.
 */
package org.pelrirel.android.v6.tutorial;

import org.pelrirel.android.v6.dialog.tutorial.TutorialArrowDialog;

public class TutorialArrow {
    private int arrowId;
    private String balloonKey;
    private boolean circleVisible;
    /**
     * Written by TutorialArrowAnimation on every update, so it holds the animated position rather
     * than a fixed one.
     */
    private float x;
    private float y;
    private TutorialArrowDialog.OnTutorialCircleClickListener onTutorialCircleClickListener;

    public TutorialArrow() {

    }

    public boolean isCircleVisible() {
        return circleVisible;
    }

    public void setCircleVisible(boolean circleVisible) {
        this.circleVisible = circleVisible;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getArrowId() {
        return arrowId;
    }

    public void setArrowId(int arrowId) {
        this.arrowId = arrowId;
    }

    public String getBalloonKey() {
        return balloonKey;
    }

    public void setBalloonKey(String baloonKey) {
        this.balloonKey = baloonKey;
    }

    public TutorialArrowDialog.OnTutorialCircleClickListener getOnTutorialCircleClickListener() {
        return onTutorialCircleClickListener;
    }

    public void setOnTutorialCircleClickListener(TutorialArrowDialog.OnTutorialCircleClickListener circleClickListener) {
        this.onTutorialCircleClickListener = circleClickListener;
    }
}
