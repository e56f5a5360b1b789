/*
 * Gson model for a reply whose "Response" object carries a "Transactions" list of UserTransaction;
 * getResponse() is null when "Response" is missing, and getTransactions() likewise for
 * "Transactions".
 */
package com.draverio.clubcard.models.transactions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionResponse {
    @SerializedName("Response")
    private TransactionResult response;

    public TransactionResult getResponse() {
        return response;
    }

    public class TransactionResult {
        @SerializedName("Transactions")
        private List<UserTransaction> transactions;

        public List<UserTransaction> getTransactions() {
            return transactions;
        }
    }
}
