/*
 * Shows a purchase offer whose picture, SKU and intention id all come from a DynamicPromotionData
 * model. The view is inflated in onCreateView and wired in initView, which loads the picture from
 * the model and hands the SKU and intention id to initProduct so the price appears. Pressing the
 * buy button reports the intention through the controller and starts the purchase in the base
 * class.
 */
package org.pelrirel.android.v6.mvc.view.premium.promotions;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumController;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DynamicPromotionData;

public class PremiumDynamicOfferDialog extends AbstractPurchaseDialog<DynamicPromotionData, PremiumController> {

    private TextView priceTv;
    private Button buyButton;
    private URLImageView urlImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_special_offer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen without frame or title bar; this runs before the view is created so the style
        // takes effect.
        this.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    protected void sendIntention() {
        // The intention id is sent with false here, whereas the special offer dialog passes true.
        controller.sendIntentionId(model.getIntentionId(), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The base view returned by super is discarded; this layout is attached to the container
        // instead.
        View v = inflater.inflate(R.layout.dialog_dynamic_offer, container);
        initView(v);
        return v;
    }

    @Override
    protected void initView(View dialogView) {
        // model must already be set here, since the image and product lookups read it.
        super.initView(dialogView);
        buyButton = (Button) dialogView.findViewById(R.id.dialog_dynamic_offer_buy);
        buyButton.setOnClickListener(this);
        priceTv = (TextView) dialogView.findViewById(R.id.dialog_dynamic_offer_price);
        urlImageView = (URLImageView) dialogView.findViewById(R.id.dialog_dynamic_offer_iv);
        int imgWidth = getResources().getDimensionPixelSize(R.dimen.dialog_dynamic_offer_image_width);
        int imgHeight = getResources().getDimensionPixelSize(R.dimen.dialog_dynamic_offer_image_height);
        // The picture is sized from dimension resources and fitted inside them.
        urlImageView.setImgDimentions(imgWidth, imgHeight);
        urlImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        urlImageView.load(model.getImageScreen(), getActivity(), true);
        // The intention id is the developer payload, so the purchase can be matched to the
        // intention sent in sendIntention.
        initProduct(model.getProductSku(), model.getIntentionId(), priceTv);
    }

}
