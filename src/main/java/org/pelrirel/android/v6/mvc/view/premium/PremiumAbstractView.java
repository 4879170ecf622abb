/*
 * Base for premium offer screens that show a picture, an info text, the diamond balance, a price
 * and one activate button. Subclasses push values through the protected setters. initUI reads the
 * picture and the free flag, so these must be set before it runs. updateUI reads the info text,
 * diamonds and cost, so these must be set before the base updateUI. Each subclass supplies
 * onClick, which the activate button calls.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public abstract class PremiumAbstractView<E extends Serializable,
		C extends IOController> extends AbstractView<E, C> implements View.OnClickListener {

	protected static final int YES = 1;
	protected static final int NO = 2;

	private TextView diamondsView;

	private int diamonds;
	private int cost;
	private int picture;
	private String infoText;
	private boolean isFree;

	private TextView info;
	protected TextView price;
	protected Button activate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseHeaderLayout = R.layout.view_premium_header;
		baseFooterLayout = R.layout.view_premium_footer;
	}

	@Override
	protected void initUI(View view) {
		final int resourcesImg = R.drawable.img_res_diamonds;

		diamondsView = (TextView) view.findViewById(R.id.premium_diamonds_owned);

		ImageView image = (ImageView) view.findViewById(R.id.image);
		// picture must already hold a drawable resource id here; the image is loaded only once, so
		// a later setPicture call does not change it.
		Drawable drawable = getResources().getDrawable(picture);
		image.setImageDrawable(drawable);

		info = (TextView) view.findViewById(R.id.info);

		price = (TextView) view.findViewById(R.id.premium_price);
		// Free offers get no icon. Paid offers get the diamond icon on the left in right-to-left
		// locales and on the right otherwise.
		if (isFree) {
			price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			// the diamond icon goes on the leading side of the price
			if (CustomLocaleUtil.isRTL()) {
				price.setCompoundDrawablesWithIntrinsicBounds(resourcesImg, 0, 0, 0);
			} else {
				price.setCompoundDrawablesWithIntrinsicBounds(0, 0, resourcesImg, 0);
			}

		}

		activate = (Button) view.findViewById(R.id.activate);
		activate.setOnClickListener(this);
	}

	@Override
	protected void updateUI() {
		info.setText(infoText);
		// Balance and cost are shown as plain digits, without the space grouping used by the other
		// premium screens.
		diamondsView.setText(String.valueOf(diamonds));
		if (isFree) {
			price.setText(getRealString(R.string.premium_free));
		} else {
			price.setText(String.valueOf(cost));
		}

	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_premium_vacation_mod;
	}

	protected int getPicture() {
		return picture;
	}

	protected void setPicture(int picture) {
		this.picture = picture;
	}

	protected int getCost() {
		return cost;
	}

	protected void setCost(int cost) {
		this.cost = cost;
	}

	protected int getDiamonds() {
		return diamonds;
	}

	protected void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}

	protected String getInfoText() {
		return infoText;
	}

	protected void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	protected boolean isFree() {
		return isFree;
	}

	protected void setFree(boolean isFree) {
		this.isFree = isFree;
	}

	/**
	 * Redeclared abstract so that every subclass must handle the activate button click.
	 */
	@Override
	public abstract void onClick(View v);
}
