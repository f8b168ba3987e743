package com.allalix.networkmodule.enums;

import java.io.Serializable;

public enum PrizeType  implements Serializable{
	TasteUpgrade(1), Coupon(2), CommonHtml(3),
	// RawHtml and Native: the tree gives no server code for them; 4 and 5 are guesses (README).
	RawHtml(4), Native(5),
	OTHER(9999);
	private int value;
	private PrizeType(int value){
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * Unknown codes map to OTHER instead of null, so the result is never null.
	 */
	public static PrizeType getEnum(int value){
        for(PrizeType or:values()){
            if(value==or.getValue()){
                return or;
            }
        }
        return PrizeType.OTHER;
    }
}
