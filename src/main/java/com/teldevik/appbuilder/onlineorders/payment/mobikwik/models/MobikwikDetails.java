/*
 * Holds a balance string, which starts empty, together with a FetchCardResponse created at
 * construction, so neither getter returns null until a setter is given null.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

public class MobikwikDetails {

    String balance = "";
    FetchCardResponse fetchCardResponse = new FetchCardResponse();

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public FetchCardResponse getFetchCardResponse() {
        return fetchCardResponse;
    }

    public void setFetchCardResponse(FetchCardResponse fetchCardResponse) {
        this.fetchCardResponse = fetchCardResponse;
    }
}
