package com.norrerix.uqbike.custom;

/**
 * A phone number picked in CustomerPhoneCallDialog.
 */
public interface NumberClickListener {
    void onPhoneNumberClick(String number);
}
