/* Stand-in for the Citrus payment SDK (a billing service no registry serves): a completed payment. */
package com.citrus.sdk;

public class TransactionResponse {
    private final String message;
    private final String transactionId;

    public TransactionResponse(String message, String transactionId) {
        this.message = message;
        this.transactionId = transactionId;
    }

    public String getMessage() {
        return message;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
