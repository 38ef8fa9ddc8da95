/*
 * Declares Retrofit calls to a wallet payment service: payment-mapping lookup, balance and
 * saved-card queries, wallet checks, OTP and token generation, wallet creation, debits and token
 * regeneration. Most operations come in a cell and an email variant that differ in the identifying
 * query parameter. Every call except fetchNetBankCodes sends msgcode, mid, merchantname and
 * checksum as query parameters. Every POST except checkExistingUserEmail also sends a String body.
 * All calls are asynchronous and report through their Callback.
 */
package com.teldevik.appbuilder.onlineorders.api;

import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.CreateWalletResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.DebitWalletResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.ExistingUserResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.FetchCardResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.OtpGenerationResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.PaymentMappingResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.TokenGenerationResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.TokenRegenerateResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.UserBalanceResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface MobikwikApi {

    /**
     * The only GET call here; it takes no arguments besides the callback.
     */
    @GET("/paymentmappings")
    void fetchNetBankCodes(Callback<PaymentMappingResponse> paymentMappingResponseCallback);

    /**
     * The cell balance check is authorized with token; checkBalanceEmail below sends otp instead.
     */
    @POST("/userbalance")
    void checkBalanceCell(@Query("cell") String cell, @Query("msgcode") String msgcode, @Query("mid") String mid, @Query("merchantname") String merchantname, @Query("token") String token, @Body String body, @Query("checksum") String checksum, Callback<UserBalanceResponse> userBalanceResponseCallback);

    @POST("/userbalance")
    void checkBalanceEmail(@Query("email") String email, @Query("msgcode") String msgcode, @Query("mid") String mid, @Query("merchantname") String merchantname, @Query("otp") String otp, @Body String body, @Query("checksum") String checksum, Callback<UserBalanceResponse> userBalanceResponseCallback);

    /**
     * Saved cards are looked up only by cell and token; there is no email variant.
     */
    @POST("/storedcarddata")
    void fetchSavedCard(@Query("cell") String cell, @Query("merchantname") String merchantname, @Query("mid") String mid, @Query("msgcode") String msgcode, @Query("token") String token, @Body String body, @Query("checksum") String checksum, Callback<FetchCardResponse> fetchCardResponseCallback);

    /**
     * Both querywallet calls take an action parameter; the cell variant also sends a body.
     */
    @POST("/querywallet")
    void checkExistingUserCell(@Query("cell") String cell, @Query("msgcode") String msgcode, @Query("action") String action, @Query("mid") String mid, @Query("merchantname") String merchantname, @Body String body, @Query("checksum") String checksum, Callback<ExistingUserResponse> userBalanceResponseCallback);

    @POST("/querywallet")
    void checkExistingUserEmail(@Query("email") String email, @Query("msgcode") String msgcode, @Query("action") String action, @Query("mid") String mid, @Query("merchantname") String merchantname, @Query("checksum") String checksum, Callback<ExistingUserResponse> userBalanceResponseCallback);

    /**
     * amount and tokentype are ints, sent as decimal text; apart from the identifier, the cell and
     * email variants take the same parameters.
     */
    @POST("/otpgenerate")
    void otpGenerateCell(@Query("cell") String cell, @Query("msgcode") String msgcode, @Query("amount") int amount, @Query("tokentype") int tokentype, @Query("mid") String mid, @Query("merchantname") String merchantname, @Body String body, @Query("checksum") String checksum, Callback<OtpGenerationResponse> otpGenerationResponseCallback);

    @POST("/otpgenerate")
    void otpGenerateEmail(@Query("email") String email, @Query("msgcode") String msgcode, @Query("amount") int amount, @Query("tokentype") int tokentype, @Query("mid") String mid, @Query("merchantname") String merchantname, @Body String body, @Query("checksum") String checksum, Callback<OtpGenerationResponse> otpGenerationResponseCallback);

    /**
     * Wallet creation sends both email and cell, plus a token, instead of choosing one identifier.
     */
    @POST("/createwalletuser")
    void createWallet(@Query("email") String email, @Query("cell") String cell, @Query("token") String token, @Query("msgcode") String msgcode, @Query("mid") String mid, @Query("merchantname") String merchantname, @Body String body, @Query("checksum") String checksum, Callback<CreateWalletResponse> createWalletResponseCallback);

    /**
     * Token generation needs the otp as well as amount and tokentype, in both the cell and email
     * variants.
     */
    @POST("/tokengenerate")
    void tokenGenerateCell(@Query("cell") String cell, @Query("msgcode") String msgcode, @Query("amount") int amount, @Query("tokentype") int tokentype, @Query("mid") String mid, @Query("merchantname") String merchantname, @Query("otp") String otp, @Body String body, @Query("checksum") String checksum, Callback<TokenGenerationResponse> tokenGenerationResponseCallback);

    @POST("/tokengenerate")
    void tokenGenerateEmail(@Query("email") String email, @Query("msgcode") String msgcode, @Query("amount") int amount, @Query("tokentype") int tokentype, @Query("mid") String mid, @Query("merchantname") String merchantname, @Query("otp") String otp, @Body String body, @Query("checksum") String checksum, Callback<TokenGenerationResponse> tokenGenerationResponseCallback);

    /**
     * The cell debit is authorized by token, the email debit below by otp. Both take orderid,
     * comment and txntype alongside amount.
     */
    @POST("/debitwallet")
    void debitWalletCell(@Query("cell") String cell, @Query("amount") int amount, @Query("token") String token, @Query("orderid") String orderid, @Query("comment") String comment, @Query("txntype") String txntype, @Query("msgcode") String msgcode, @Query("mid") String mid, @Query("merchantname") String merchantname, @Body String body, @Query("checksum") String checksum, Callback<DebitWalletResponse> debitWalletResponseCallback);

    @POST("/debitwallet")
    void debitWalletEmail(@Query("email") String email, @Query("amount") int amount, @Query("otp") String otp, @Query("orderid") String orderid, @Query("comment") String comment, @Query("txntype") String txntype, @Query("msgcode") String msgcode, @Query("mid") String mid, @Query("merchantname") String merchantname, @Body String body, @Query("checksum") String checksum, Callback<DebitWalletResponse> debitWalletResponseCallback);

    /**
     * Regeneration works from an existing token and a cell number only, and takes tokentype but no
     * amount.
     */
    @POST("/tokenregenerate")
    void tokenRegenerate(@Query("cell") String cell, @Query("msgcode") String msgcode, @Query("token") String token, @Query("tokentype") int tokentype, @Query("mid") String mid, @Query("merchantname") String merchantname, @Body String body, @Query("checksum") String checksum, Callback<TokenRegenerateResponse> tokenGenerationResponseCallback);

}
