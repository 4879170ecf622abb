/*
 * Compound view that shows experience toward the next level and the level number. Every
 * constructor funnels into init, which inflates the layout into this frame and looks up the bar
 * and the two text views; the setters then write to them. Each setter silently does nothing if a
 * child it needs was not found in the layout.
 */
package org.pelrirel.android.v6.custom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.NumberUtils;

public class PlayerLevelProgressBar extends FrameLayout {
	
	private ProgressBar progress;
	private TextView badge;
	private TextView progressText;
	
	public PlayerLevelProgressBar(Context context) {
		super(context);
		init(context, null);
	}

    public PlayerLevelProgressBar(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        init(context, attr);
    }

    public PlayerLevelProgressBar(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayerLevelProgressBar(Context context, AttributeSet attr, int style, int defStyleRes) {
        super(context, attr, style, defStyleRes);
        init(context, attr);
    }
    
    private void init(Context context, AttributeSet attr) {
    	// Attaches the inflated layout to this frame, so the findViewById calls below search its
    	// children.
    	View.inflate(context, R.layout.progressbar_levels, this);
    	progress = (ProgressBar) findViewById(R.id.progress_bar);
    	badge = (TextView) findViewById(R.id.progress_level_badge);
    	progressText = (TextView) findViewById(R.id.progress_level_text);
    	
    }
	
    /**
     * The bar's maximum is xpToNextLevel, so 250 out of 1000 fills a quarter of it; the label
     * shows both values formatted by NumberUtils with " / " between them.
     */
    public void setProgressXp(int currentXp, int xpToNextLevel) {
    	if (progress != null && progressText != null) {
    		progress.setMax(xpToNextLevel);
    		progress.setProgress(currentXp);
    		String currentXpText = NumberUtils.formatResource(currentXp);
    		String xpToNextLevelText = NumberUtils.formatResource(xpToNextLevel);
    		String progressBarText = currentXpText + " / " + xpToNextLevelText;
    		progressText.setText(progressBarText);
    	}
    }
    
    public void setLevel(int level) {
    	if (badge != null) {
    		badge.setText(String.valueOf(level));
    	}
    }
    
}
