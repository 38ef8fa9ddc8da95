/*
 * Declares asynchronous Retrofit calls under /crm/public/user: adding an address, editing one, and
 * updating the user record. Each result reaches its Callback.
 */
package com.teldevik.appbuilder.onlineorders.api;

import com.teldevik.appbuilder.onlineorders.login.models.AddressRequest;
import com.teldevik.appbuilder.onlineorders.login.models.AddressResponse;
import com.teldevik.appbuilder.onlineorders.login.models.EditAddressResponse;
import com.teldevik.appbuilder.onlineorders.login.models.UserRequest;
import com.teldevik.appbuilder.onlineorders.login.models.UserResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface AddressApi {

    @POST("/crm/public/user/address/add")
    void addAddress(@Body AddressRequest address, Callback<AddressResponse> addressResponseCallback);

    /**
     * id fills the {id} path segment, and the AddressRequest is sent as the request body.
     */
    @PUT("/crm/public/user/address/{id}")
    void editAddress(@Path("id") Long id, @Body AddressRequest address, Callback<EditAddressResponse> addressResponseCallback);

    /**
     * Same pattern as editAddress, but it targets the user record and returns a UserResponse.
     */
    @PUT("/crm/public/user/update/{id}")
    void updateUser(@Path("id") Long id, @Body UserRequest user, Callback<UserResponse> userResponseCallback);

}
