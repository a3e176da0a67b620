/*
 * Serializable record of one bound bank card, with plain getters and setters.
 */
package com.valvalio.tcm.entity.vo;

import java.io.Serializable;

/**
 * A bank card bound for quick payment.
 */
public class CardBinding implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String bankName;
	/**
	 * A String, so leading zeros in the card number survive, which a numeric type would drop.
	 */
	private String cardId;
	/**
	 * Free text; nothing here restricts its values.
	 */
	private String cardType;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
}
