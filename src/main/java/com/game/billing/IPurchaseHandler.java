/*
 * Platform billing hooks that PurchaseHelper forwards its purchase calls to.
 */
package com.game.billing;

public interface IPurchaseHandler {
    public void initPurchase();

    public void purchaseItem(String itemId);
}
