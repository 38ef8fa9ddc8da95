/*
 * Bean that holds a list of TROutlet values, which can be read and replaced whole through its
 * getter and setter.
 */
package com.teldevik.appbuilder.tablereservation.data.model;

import java.util.List;

public class TROutlets {

    List<TROutlet> outlets;

    public List<TROutlet> getOutlets() {
        return outlets;
    }

    public void setOutlets(List<TROutlet> outlets) {
        this.outlets = outlets;
    }

}
