/*
 * Maps response status codes, held as strings, to messages for the user. The constructor fills one
 * LinkedHashMap, so each instance builds its own table in insertion order. getResponseMessage
 * looks up a code exactly as given and returns a fixed fallback for any code that is not in the
 * table. Many codes share one generic text, so a caller cannot recover which of those codes came
 * back from the message alone.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.models;

import java.util.LinkedHashMap;

public class MobikwikErrors {

    /**
     * Filled only by the constructor; no method adds or removes entries later.
     */
    private LinkedHashMap<String,String> errors;

    /**
     * Shared text reused for the many codes that get no specific message.
     */
    private static final String mobikwikErrorSomething = "Something went wrong. Please try again.";

    /**
     * Keys must match the status text exactly: "10" matches, but "010" or " 10" does not.
     */
    public MobikwikErrors(){
        errors = new LinkedHashMap<String, String>();
        errors.put("0","Transaction completed successfully or SUCCESS");
        errors.put("10",mobikwikErrorSomething);
        errors.put("20","User Blocked");
        errors.put("21",mobikwikErrorSomething);
        errors.put("22",mobikwikErrorSomething);
        errors.put("23",mobikwikErrorSomething);
        errors.put("24",mobikwikErrorSomething);
        errors.put("31","Wallet Debit Failed");
        errors.put("33","User does not have sufficient balance in his wallet");
        errors.put("42","User cancelled transaction at Wallet Debit page");
        errors.put("50",mobikwikErrorSomething);
        errors.put("51",mobikwikErrorSomething);
        errors.put("52",mobikwikErrorSomething);
        errors.put("53","Parameter email is invalid");
        errors.put("54","Parameter amount must be integer only");
        errors.put("55","Parameter cell is invalid. It must be"+
                "numeric,have 10 digits and start with 7,8,9");
        errors.put("56",mobikwikErrorSomething);
        errors.put("57",mobikwikErrorSomething);
        errors.put("70","Monthly Wallet Top up limit crossed");
        errors.put("71","Monthly transaction limit for this user crossed");
        errors.put("72","Maximum amount per transaction limit for this merchant crossed");
        errors.put("73","Merchant is not allowed to perform transactions on himself");
        errors.put("80",mobikwikErrorSomething);
        errors.put("99","Unexpected Error");
        errors.put("110","Invalid action parameter");
        errors.put("120","User does not exists");
        errors.put("148","Sorry you have exceeded maximum number of "+
                "OTP request attempts. Please try again after sometime.");
        errors.put("150","Invalid Message Code");
        errors.put("151","Invalid Request Parameters");
        errors.put("152","User with the input email is already registered");
        errors.put("153","User with the input cell is already registered");
        errors.put("155","OTP mismatch can be due to mismatched order id or amount or OTP code mismatch");
        errors.put("156","Account seems to be registered with invalid mobile");
        errors.put("157","Either Email or Mobile is required for OTP generation");
        errors.put("158","Provide either Email or cell to uniquely identify you");
        errors.put("159","No Wallet Account is associated with specified cell");
        errors.put("160","Our record suggests that no mobile is registered with your email");
        errors.put("170","Wallet is not semi closed");
    }

    /**
     * Exact-key lookup. For example, "33" returns the insufficient-balance message and "34"
     * returns the fallback. A null code also returns the fallback, because the table has no null
     * key.
     */
    public String getResponseMessage(String statusCode){
        if(errors.containsKey(statusCode)){
            return errors.get(statusCode);
        }
        return "Some error occurred.Please try again.";
    }


}
