package com.brivotra.clubapp.models;

/**
 * One wallet entry of the family, as the server sends it (Date is dd/MM/yyyy).
 */
public class WalletModel {
    String Date, Description, Amount, Type;

    public String getDate() {
        return Date;
    }

    public String getDescription() {
        return Description;
    }

    public String getAmount() {
        return Amount;
    }

    public String getType() {
        return Type;
    }
}
