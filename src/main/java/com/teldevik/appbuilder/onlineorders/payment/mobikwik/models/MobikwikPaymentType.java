/*
 * Four payment-type constants whose toString gives the constant name.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

public enum  MobikwikPaymentType {
    CC, DC, NB, SC;

    public String toString(){
        return super.toString();
    }
}
