/*
 * Gson model unwrapping "Response" then "TransactionTypes" into a list of TransactionType; each
 * level stays null when its JSON key is absent, so callers check getResponse() before
 * getTransactionTypes().
 */
package com.draverio.clubcard.models.transactions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionTypeResponse {
    @SerializedName("Response")
    private TransactionTypeResult response;

    public TransactionTypeResult getResponse() {
        return response;
    }

    public class TransactionTypeResult {
        @SerializedName("TransactionTypes")
        private List<TransactionType> transactionTypes;

        public List<TransactionType> getTransactionTypes() {
            return transactionTypes;
        }
    }
}
