/*
 * Turns the JSON object for the bank's loans tab into a BankLoansTabEntity, which holds a loans
 * array and one status object that may be null. deserializeEntity passes the "loans" array through
 * parseArray with a NodeParser that calls parseLoansItem for each element. It then reads the
 * "status" object through parseStatus. Both nested shapes use the key names amount, type, type_str
 * and paymentPerHour, but each shape has its own constants and is filled into its own item class.
 */
package org.pelrirel.android.v6.gson.bank;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;

public class BankLoansTabEntityParser extends
		AbstractEntityParser<BankLoansTabEntity> {
	/**
	 * Keys for the loans array elements (LOANSITEM_) and for the single status object (STATUS_).
	 * In both, type and type_str are read as two separate strings and go into setType and
	 * setTypeString.
	 */
	private static final String BANKLOANTABENTITY_LOANS = "loans";
	private static final String LOANSITEM_AMOUNT = "amount";
	private static final String LOANSITEM_AMOUNTTOPAYOFF = "amountToPayOff";
	private static final String LOANSITEM_PAYMENTPERHOUR = "paymentPerHour";
	private static final String LOANSITEM_TYPE = "type";
	private static final String LOANSITEM_TYPE_STRING = "type_str";
	private static final String BANKLOANTABENTITY_STATUS = "status";
	private static final String STATUS_ID = "id";
	private static final String STATUS_STARTDATE = "startDate";
	private static final String STATUS_ENDDATE = "endDate";
	private static final String STATUS_AMOUNT = "amount";
	private static final String STATUS_TYPE = "type";
	private static final String STATUS_TYPE_STRING = "type_str";
	private static final String STATUS_PAYMENTPERHOUR = "paymentPerHour";
	private static final String STATUS_PAYMENTWILLCOSTYOU = "paymentWillCostYou";

	@Override
	protected BankLoansTabEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		BankLoansTabEntity bankLoanTabEntity = new BankLoansTabEntity();
		BankLoansTabEntity.LoansItem[] loans = parseArray(json,
				BANKLOANTABENTITY_LOANS,
				new BaseParser.NodeParser<BankLoansTabEntity.LoansItem>() {
					@Override
					public BankLoansTabEntity.LoansItem parseNode(
							JsonElement node) {
						// Gson's getAsJsonObject throws IllegalStateException when an element is
						// not an object, so one malformed loans entry fails the whole tab parse.
						// This json shadows the outer tab object.
						JsonObject json = node.getAsJsonObject();
						return parseLoansItem(json);
					}
				});
		bankLoanTabEntity.setLoans(loans);
		// Status is read after the loans and may come back null, so code that reads the entity's
		// status must handle null.
		BankLoansTabEntity.Status status = parseStatus(json,
				BANKLOANTABENTITY_STATUS);
		bankLoanTabEntity.setStatus(status);
		return bankLoanTabEntity;
	}

	private BankLoansTabEntity.LoansItem parseLoansItem(JsonObject json) {
		BankLoansTabEntity.LoansItem loansItem = new BankLoansTabEntity.LoansItem();
		int amount = parseInt(json, LOANSITEM_AMOUNT);
		loansItem.setAmount(amount);
		int amountToPayOff = parseInt(json, LOANSITEM_AMOUNTTOPAYOFF);
		loansItem.setAmountToPayOff(amountToPayOff);
		int paymentPerHour = parseInt(json, LOANSITEM_PAYMENTPERHOUR);
		loansItem.setPaymentPerHour(paymentPerHour);
		String type = parseString(json, LOANSITEM_TYPE);
		loansItem.setType(type);
		String typeString = parseString(json, LOANSITEM_TYPE_STRING);
		loansItem.setTypeString(typeString);
		return loansItem;
	}

	/**
	 * Looks up propertyName as a nested object through getJsonObject. When that returns null, the
	 * method returns null rather than an empty Status. Otherwise it copies every status key,
	 * leaving startDate and endDate as raw strings.
	 */
	private BankLoansTabEntity.Status parseStatus(JsonObject obj,
			String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		BankLoansTabEntity.Status status;
		if (json == null) {
			status = null;
		} else {
			status = new BankLoansTabEntity.Status();
			int id = parseInt(json, STATUS_ID);
			status.setId(id);
			String startDate = parseString(json, STATUS_STARTDATE);
			status.setStartDate(startDate);
			String endDate = parseString(json, STATUS_ENDDATE);
			status.setEndDate(endDate);
			int amount = parseInt(json, STATUS_AMOUNT);
			status.setAmount(amount);
			String type = parseString(json, STATUS_TYPE);
			status.setType(type);
			String typeString = parseString(json, STATUS_TYPE_STRING);
			status.setTypeString(typeString);
			int paymentPerHour = parseInt(json, STATUS_PAYMENTPERHOUR);
			status.setPaymentPerHour(paymentPerHour);
			int paymentWillCostYou = parseInt(json,
					STATUS_PAYMENTWILLCOSTYOU);
			status.setPaymentWillCostYou(paymentWillCostYou);
		}

		return status;
	}
}
