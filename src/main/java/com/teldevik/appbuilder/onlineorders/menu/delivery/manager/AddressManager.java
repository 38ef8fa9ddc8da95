/*
 * Keeps one shared instance that wraps the address DAO from DaoHelper and hands save, update,
 * lookup, list and delete-all calls straight to it. Only the Context given on the first
 * getInstance call builds the DAO. Later calls return that same instance and do not use their
 * argument.
 */
package com.teldevik.appbuilder.onlineorders.menu.delivery.manager;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.dao.Address;
import com.teldevik.appbuilder.onlineorders.dao.AddressDao;
import com.teldevik.appbuilder.onlineorders.dao.DaoHelper;

import java.util.Collections;
import java.util.List;

public class AddressManager {

    private static AddressManager _instance = null;
    private AddressDao addressDao = null;

    private AddressManager(Context mContext) {
        DaoHelper helper = DaoHelper.newInstance(mContext);
        this.addressDao = helper.getAddressDao();

    }

    public static AddressManager getInstance(Context mContext)
    {
        if(_instance == null)
        {
            _instance = new AddressManager(mContext);
        }

        return _instance;
    }

    public long saveAddress(Address daoAddress){
        return addressDao.insert(daoAddress);
    }

    public void updateAddress(Address daoAddress){
        addressDao.update(daoAddress);
    }

    public Address getCurrentAddress(Long id){
        return addressDao.loadByRowId(id);
    }

    /**
     * Reverses the list from loadAll in place, so callers get rows in the opposite of the DAO's
     * own order.
     */
    public List<Address> getSavedAddress(){
        List<Address> savedAddressList = addressDao.loadAll();
        Collections.reverse(savedAddressList);
        return savedAddressList;
    }

    public void resetAddresses() {
        addressDao.deleteAll();
    }

}
