/* Stand-in for the Citrus payment SDK (a billing service no registry serves): a way to pay. */
package com.citrus.sdk.payment;

public abstract class PaymentOption {
}
