package com.ixdedex.kfupm.restaurant.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Values shared through the singleton: the preference keys, the card-number patterns that
 * isCardNumberValid tries, and the device token that receiveToken stores.
 */
public class FinalValues {
    public static final String APP_LANG = "APP_LANG";
    public static final String USER_ID = "USER_ID";
    public static final String USER_NAME = "USER_NAME";
    public static final String BRANCH_ID = "BRANCH_ID";

    /**
     * Visa (13 or 16 digits), Mastercard (51-55 and 2221-2720, 16 digits), American Express (34 or
     * 37, 15 digits).
     */
    public List<String> cardValidationList = Arrays.asList(
            "4[0-9]{12}(?:[0-9]{3})?",
            "(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}",
            "3[47][0-9]{13}");

    public String deviceToken = "";
}
