package com.draverio.clubcard.models.list.contract;

/**
 * One contract's confirmation sent with the registration. The capitalised field names are the
 * JSON keys.
 */
public class ContractsStatus {
    private int ID;
    private boolean Confirmed;

    public ContractsStatus setID(int id) {
        ID = id;
        return this;
    }

    public ContractsStatus setConfirmed(boolean confirmed) {
        Confirmed = confirmed;
        return this;
    }
}
