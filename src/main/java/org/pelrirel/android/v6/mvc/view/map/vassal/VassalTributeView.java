/*
 * Shows the tribute screen for one of the player's vassals: trade and tribute income, fortress
 * level, and the garrison and field armies in two grids, with buttons to collect tribute, free the
 * vassal or annex it. initUI finds the views and wires the buttons, and updateUI copies the model
 * into them. The controller answers collect and free requests through updateReceived. A positive
 * reply there shows the message, unlocks collecting and refreshes the model; an error unlocks
 * collecting only after its dialog closes.
 */
package org.pelrirel.android.v6.mvc.view.map.vassal;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.OptimisedItemAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.map.vassal.VassalTributeController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.settings.OthersSettings;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class VassalTributeView
		extends
		AbstractView<VassalTributeEntity, VassalTributeController>
		implements
		GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Params key that is true when the screen was opened from the village. It chooses which
	 * free-vassal path runs.
	 */
	public static final String FROM_VILLAGE = "opened_from_village";
	private TextView tradeIncomeView;
	private TextView tributeIncomeView;
	private TextView tributeIncomeAllView;
	private TextView levelView;
	private View totalTributeIncomeLbl;
	private Button collectBtn;
	private Button collectAllBtn;
	private ExpandableHeightGridView garrisonArmyView;
	private ExpandableHeightGridView fieldArmyView;
	private VassalTributeAdapter fieldArmyAdapter;
	private VassalTributeAdapter garrisonAdapter;
	private boolean isOpenFromVillage;
	/**
	 * Set when a collect request is sent and cleared in updateReceived. Taps in between are
	 * ignored even though the buttons still look enabled.
	 */
	private boolean disableCollectButton;
	/**
	 * Set once a free request is sent from the village path, so the next positive message closes
	 * the view. A network reconnect clears it.
	 */
	private boolean isFreeVassalConfirmed;

	@Override
	protected boolean isSwipable() {
		return true;
	}

	@Override
	protected boolean hasSettlementInfo() {
		return false;
	}

	public VassalTributeView() {
		baseFooterLayout = R.layout.view_my_vassal_tribute_footer;
	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_my_vassal_tribute;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Sets the current settlement type to vassal before the base onCreate runs.
		PelriRelV6App.setCurrentSettlementType(VillageView.VILLAGE_VASSAL);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI(View view) {
		// Registers this view for controller replies, which updateReceived handles.
		controller.setUpdateReceivedListener(this);
		// Missing params or a missing flag both count as opened from the global map.
		isOpenFromVillage = params != null && params.getBoolean(FROM_VILLAGE, false);
		totalTributeIncomeLbl = view.findViewById(R.id.tribute_income_all_text);
		initIncome(view);
		initGarrisonArmy(view);
		initFieldArmy(view);
		initCollectTributeBtns(view);
		initFooter(view);
	}

	private void initIncome(View v) {
		tributeIncomeView = (TextView) v.findViewById(R.id.tribute_income_value);
		tradeIncomeView = (TextView) v.findViewById(R.id.trade_income_value);
		tributeIncomeAllView = (TextView) v.findViewById(R.id.tribute_income_all_value);
	}

	private void initGarrisonArmy(View v) {
		garrisonArmyView = (ExpandableHeightGridView) v.findViewById(R.id.garrison_grid_view);
		garrisonArmyView.setExpanded(true);
		garrisonAdapter = new VassalTributeAdapter(getActivity());
		garrisonArmyView.setAdapter(garrisonAdapter);
		levelView = (TextView) v.findViewById(R.id.tribute_fortress_level);
	}

	private void initFieldArmy(View v) {
		fieldArmyView = (ExpandableHeightGridView) v.findViewById(R.id.field_army_grid_view);
		fieldArmyView.setExpanded(true);
		fieldArmyAdapter = new VassalTributeAdapter(getActivity());
		fieldArmyView.setAdapter(fieldArmyAdapter);
	}

	private void initCollectTributeBtns(View v) {
		collectBtn = (Button) v.findViewById(R.id.collect_tribute_bt);
		collectBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playButtonSound();
				// Until a reply arrives, only the first tap sends a request. The false argument
				// collects from this vassal; the collect-all button passes true.
				if(!disableCollectButton) {
					disableCollectButton = true;
				controller.collectTribute(model.getVassalId(), false);
				}
			}
		});

		collectAllBtn = (Button) v.findViewById(R.id.collect_all_tributes_bt);
		collectAllBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playButtonSound();
				if(!disableCollectButton) {
					disableCollectButton = true;
				controller.collectTribute(model.getVassalId(), true);
			}
			}
		});
	}

	private void initFooter(View v) {
		Button freeVassalBtn = (Button) v.findViewById(R.id.free_vassal);
		freeVassalBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playButtonSound();
				if (isOpenFromVillage) {
					freeVassalOpennedFromVillage();
				} else {
					freeVassalFromGlobalMap();
				}
			}
		});

		Button annexVassalBtn = (Button) v.findViewById(R.id.annex_vassal);
		annexVassalBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playButtonSound();
				int x = model.getX();
				int y = model.getY();
				// The annex request carries the vassal id as holdingId, the coordinates and a
				// fixed holding type.
				Bundle params = createParams();
				controller.loadAnnex(x, y, params, model);
			}
		});
	}

	private void freeVassalOpennedFromVillage() {
		// With confirmations on, the request waits for the dialog's positive button; otherwise it
		// is sent at once. Either path sets isFreeVassalConfirmed so that the success message
		// closes the view.
		boolean confirmationEnabled = OthersSettings.isConfimationEnabled();
		if (confirmationEnabled) {
			BaseDialog dialog = DialogFactory.createConfirmationDialog(R.string.vassal_free_message,
					new BaseDialog.DialogListener() {

						@Override
						public void onClick(BaseDialog dialog, Bundle params, int buttonId) {

							switch (buttonId) {
							// confirmation button
							case DialogScreen.BUTTON_POSITIVE:
								controller.freeVassal(model.getVassalId(), model);
								isFreeVassalConfirmed = true;
								break;
							}
						}
					});
			dialog.show(getFragmentManager(), "");
		} else {
			controller.freeVassal(model.getVassalId(), model);
			isFreeVassalConfirmed = true;
		}
	}

	private void freeVassalFromGlobalMap() {
		// Nothing is sent from the global map path. A "freeVassal" key is put into params,
		// creating the bundle if needed, and the view closes with that key set.
		if (params == null) {
			setParams(new Bundle());
		}
		params.putString("freeVassal", "");
		closeView();
	}

	@Override
	public void onNetworkReconnect() {
		super.onNetworkReconnect();
		// Clears a pending free request, so a later positive message no longer closes the view.
		isFreeVassalConfirmed = false;
	}

	@Override
	public void showPositiveMessage(String positiveMessage) {
		super.showPositiveMessage(positiveMessage);
		if (isFreeVassalConfirmed) {
			closeView();
		}
	}

	@Override
	protected void updateUI() {
		// Nothing is drawn until both the model and params exist.
		if (model == null || params == null) {
			return;
		}
		params.putInt("param_vassal_id", model.getVassalId());
		setVassalTitle();
		updateIncome(model);
		updateGarrisonArmy();
		updateFieldArmy();
		// Each collect button is enabled only when its income is above 0.
		collectBtn.setEnabled(model.getTributeIncome() > 0);
		collectAllBtn.setEnabled(model.getTributeIncomeAll() > 0);
	}
	/**
	 * Treats the last space-separated word as a number in brackets and the rest as the name. For
	 * "Green Hill 3" the name part is "Green Hill " and the number is "[3]", giving "Green Hill
	 * [3]", or "[3] Green Hill " in the switched pattern. A single word "Mill" gives " [Mill]".
	 */
	private void setVassalTitle() {
		if (model.getVassalName() != null) {
			String name = model.getVassalName();
			String[] words = name.split(" ");
			String vassalNumber = null, vassalName = "";
			for (int i = 0; i < words.length; i++) {
				if (i != words.length - 1) {
					vassalName += words[i] + " ";
				} else {
					vassalNumber = CustomLocaleUtil.formatWithLocale("[%s]", words[i]);
				}
			}
			if (CustomLocaleUtil.shouldSwitchPattern()) {
				name = CustomLocaleUtil.formatWithLocale("%s %s", vassalNumber, vassalName);
			} else {
				name = CustomLocaleUtil.formatWithLocale("%s %s", vassalName, vassalNumber);
			}
			setTitle(name);
		}
	}

	private void updateIncome(VassalTributeEntity model) {
		String tributeIncome = NumberUtils.formatNumberWithSpaces(model.getTributeIncome());
		tributeIncomeView.setText(tributeIncome);
		// The total row appears only when the app knows more than one vassal id. Otherwise the
		// value becomes GONE, while the label becomes INVISIBLE and keeps its space.
		int[] vassalsIds = PelriRelV6App.getVassalsIds();
		if (vassalsIds != null && vassalsIds.length > 1) {
			String tributeIncomeAll = NumberUtils.formatNumberWithSpaces(model.getTributeIncomeAll());
			tributeIncomeAllView.setText(tributeIncomeAll);
			tributeIncomeAllView.setVisibility(View.VISIBLE);
			totalTributeIncomeLbl.setVisibility(View.VISIBLE);
		} else {
			tributeIncomeAllView.setVisibility(View.GONE);
			totalTributeIncomeLbl.setVisibility(View.INVISIBLE);
		}
		String tradeIncome = NumberUtils.formatNumberWithSpaces(model.getTradeIncome());
		tradeIncomeView.setText(tradeIncome);
	}

	private void updateGarrisonArmy() {
		String level = NumberUtils.formatNumberWithSpaces(model.getFortressLevel());
		levelView.setText(level);
		VassalTributeEntity.ArmyItem[] garrisonArmy = model.getGarrisonArmy();
		garrisonAdapter.setItems(garrisonArmy);
	}

	private void updateFieldArmy() {
		VassalTributeEntity.ArmyItem[] fieldArmy = model.getFieldArmy();
		fieldArmyAdapter.setItems(fieldArmy);
	}

	private Bundle createParams() {
		int x = model.getX();
		int y = model.getY();
		int id = model.getVassalId();
		Bundle p = new Bundle();
		p.putInt("holdingId", id);
		p.putInt("holdingType", 6);
		p.putInt("x", x);
		p.putInt("y", y);
		return p;
	}

	/**
	 * Grid adapter for army items. Each cell shows a unit image looked up by the item's type, plus
	 * the unit count. Every position reports disabled, so the cells are not clickable.
	 */
	public class VassalTributeAdapter extends OptimisedItemAdapter<VassalTributeEntity.ArmyItem> {

		public VassalTributeAdapter(Context context) {
			super(context);
		}

		@Override
		protected int getItemViewLayoutId(int type) {
			return R.layout.view_my_vassal_tribute_fortress_unit;
		}

		@Override
		protected void updateView(View v, final VassalTributeEntity.ArmyItem item, int type, int position, ViewGroup parent) {
			ImageView unitImage = (ImageView) getChild(v, R.id.tribute_unit_image);
			TextView unitsCountView = (TextView) getChild(v, R.id.tribute_unit_count);
			String unitType = item.getType();
			Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), unitType, false);
			unitImage.setImageBitmap(unitImg);
			String unitsCount = NumberUtils.formatNumberWithSpaces(item.getCount());
			unitsCountView.setText(unitsCount);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object updateData, Bundle params) {
		hideProgressDialog();
		// Casts the reply to BaseEntity, so any other type throws ClassCastException. Both
		// branches read only the first message.
		if (hasPositiveMessage((BaseEntity) updateData)) {
			String positvieMessageText = ((BaseEntity) updateData).getMessages()[0].getText();
			showPositiveMessage(positvieMessageText);
			disableCollectButton = false;
			// Only a VassalTributeEntity reply refreshes the screen; other positive replies just
			// show their message.
			if (updateData instanceof VassalTributeEntity) {
				VassalTributeEntity refreshedModel = (VassalTributeEntity) updateData;
				update(refreshedModel);
			}
		} else if (hasError((BaseEntity) updateData)) {
			String negativeMessage = ((BaseEntity) updateData).getMessages()[0].getText();
			// Collecting is unlocked only when the error dialog closes. A reply with neither a
			// positive message nor an error leaves the collect lock set.
			showErrorMessage(negativeMessage, new BaseDialog.OnDialogClosedListener() {

				@Override
				public void onClose(DialogInterface dialog) {
					disableCollectButton = false;
				}
			});
		}
	}

}
