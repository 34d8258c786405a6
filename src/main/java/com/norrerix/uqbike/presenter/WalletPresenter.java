/*
 * Declares WalletPresenter, a class with no fields, methods or supertype.
 */
package com.norrerix.uqbike.presenter;

public class WalletPresenter {
}
