/*
 * Stand-in for Google Analytics v2's e-commerce Transaction and its Builder.
 */
package com.google.analytics.tracking.android;

public class Transaction {
    private final String mTransactionId;
    private final long mTotalCostInMicros;
    /**
     * Affiliation, tax and shipping are stored, but this stub has no getters for them, unlike the
     * Google Analytics v2 Transaction, which exposes each one.
     */
    private String mAffiliation;
    private long mTotalTaxInMicros;
    private long mShippingCostInMicros;
    private String mCurrencyCode;

    private Transaction(String transactionId, long totalCostInMicros) {
        mTransactionId = transactionId;
        mTotalCostInMicros = totalCostInMicros;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public long getTotalCostInMicros() {
        return mTotalCostInMicros;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public static class Builder {
        private final Transaction mTransaction;

        public Builder(String transactionId, long totalCostInMicros) {
            mTransaction = new Transaction(transactionId, totalCostInMicros);
        }

        public Builder setAffiliation(String affiliation) {
            mTransaction.mAffiliation = affiliation;
            return this;
        }

        public Builder setTotalTaxInMicros(long totalTaxInMicros) {
            mTransaction.mTotalTaxInMicros = totalTaxInMicros;
            return this;
        }

        public Builder setShippingCostInMicros(long shippingCostInMicros) {
            mTransaction.mShippingCostInMicros = shippingCostInMicros;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            mTransaction.mCurrencyCode = currencyCode;
            return this;
        }

        public Transaction build() {
            return mTransaction;
        }
    }
}
