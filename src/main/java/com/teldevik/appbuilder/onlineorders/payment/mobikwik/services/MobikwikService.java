/*
 * Builds signed requests for a remote wallet API: user lookup, OTP and token generation, balance
 * checks, wallet creation, debits, saved-card fetches and token regeneration, most of them in an
 * email form and a cell form. Each signed method wraps every value in single quotes with nothing
 * between them, joins them in a fixed order into a checksum string, and signs that string with
 * HmacSigner. It then passes the plain values and the signature to the MobikwikApi proxy along
 * with the caller's Callback. Results arrive only through that callback. The keys are read from
 * SharedPrefUtils once, in the constructor.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.services;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.api.MobikwikApi;
import com.teldevik.appbuilder.onlineorders.commonutils.HmacSigner;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.generators.ServiceGenerator;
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

public class MobikwikService {

    /**
     * The merchant id and name are both signed inside each checksum and sent as request
     * parameters, so a change to either affects every signature.
     */
    public static final String MOBIKWIK_MERCHANT_ID = "YOUR_MOBIKWIK_MERCHANT_ID";

    public static final String MOBIKWIK_MERCHANT_NAME = "Samplestore";

    /**
     * Each message code is sent with its request and also signed inside the checksum.
     */
    public static final String MOBIKWIK_MESSAGE_CODE_OTP = "504";
    public static final String MOBIKWIK_MESSAGE_CODE_BALANCE = "501";
    public static final String MOBIKWIK_MESSAGE_CODE_TOKEN = "507";
    public static final String MOBIKWIK_MESSAGE_CODE_USER = "500";

    public static final String MOBIKWIK_MESSAGE_CODE_FETCH_CARDS = "512";

    public static final String MOBIKWIK_MESSAGE_CODE_CREATE = "502";
    /**
     * Equal to the literal 1 that tokenRegenerate both signs and sends.
     */
    public static final int MOBIKWIK_TOKEN_TYPE_OTP = 1;

    public static final String MOBIKWIK_MESSAGE_CODE_DEBIT = "503";

    /**
     * Same value as MOBIKWIK_MESSAGE_CODE_TOKEN ("507").
     */
    public static final String MOBIKWIK_MESSAGE_TOKEN_REGENERATE = "507";

    public static final int MOBIKWIK_AMOUNT_OTP = 100000;

    /**
     * Used only by tokenRegenerate; it is public and mutable, so assigning it changes later token
     * signatures.
     */
    public String tokenSecretKey;

    /**
     * Key for every signed method except tokenRegenerate; assigning it affects every later
     * signature.
     */
    public String secretKey;

    private MobikwikApi mobikwikApi;

    /**
     * Reads both keys once, so a key stored later is seen only by a new instance.
     */
    public MobikwikService(Context context){
        mobikwikApi = ServiceGenerator.createMobikwikService(MobikwikApi.class,context);
        secretKey = new SharedPrefUtils(context).getMobikwikKey();
        tokenSecretKey = new SharedPrefUtils(context).getMobikwikTokenKey();
    }

    public synchronized void checkExistingUserEmail(String emailAddress, Callback<ExistingUserResponse> existingUserResponseCallback) {
        String checksum = "'" + "existingusercheck" + "'" +
                "'" + emailAddress + "'" +
                "'" + MOBIKWIK_MERCHANT_NAME + "'" +
                "'" + MOBIKWIK_MERCHANT_ID + "'" +
                "'" + MOBIKWIK_MESSAGE_CODE_USER + "'";
        // Writes the unsigned checksum string, including the email address, to the log.
        MyLogger.e("calling", "" + checksum);
        String signature = HmacSigner.createHmacSignature(secretKey, checksum);
        mobikwikApi.checkExistingUserEmail(emailAddress,
                MOBIKWIK_MESSAGE_CODE_USER,
                "existingusercheck",
                MOBIKWIK_MERCHANT_ID,
                MOBIKWIK_MERCHANT_NAME,
                signature,
                existingUserResponseCallback);
    }

    /**
     * The literal 'Samplestore' must stay equal to MOBIKWIK_MERCHANT_NAME so that the signed name
     * matches the name that is sent. The cell is sent twice.
     */
    public synchronized void checkExistingUserCell(String cell, Callback<ExistingUserResponse> existingUserResponseCallback){
        String checksum = "'existingusercheck''"+cell+"''Samplestore''"+MOBIKWIK_MERCHANT_ID+"''"+MOBIKWIK_MESSAGE_CODE_USER+"'";
        MyLogger.e("calling", "" + checksum);
        String signature = HmacSigner.createHmacSignature(secretKey, checksum);
        mobikwikApi.checkExistingUserCell(cell,MOBIKWIK_MESSAGE_CODE_USER,
                "existingusercheck",
                MOBIKWIK_MERCHANT_ID,
                MOBIKWIK_MERCHANT_NAME,cell,signature, existingUserResponseCallback);
    }

    public synchronized void otpGenerationEmail(String emailAddress, int amount, int token, Callback<OtpGenerationResponse> otpGenerationResponseCallback) {
        String checksum = "'" + amount + "'" +
                "'" + emailAddress + "'" +
                "'" + MOBIKWIK_MERCHANT_NAME + "'" +
                "'" + MOBIKWIK_MERCHANT_ID + "'" +
                "'" + MOBIKWIK_MESSAGE_CODE_OTP + "'" +
                "'" + token + "'";
        MyLogger.e("calling", "" + checksum);
        String signature = HmacSigner.createHmacSignature(secretKey, checksum);
        mobikwikApi.otpGenerateEmail(emailAddress,
                MOBIKWIK_MESSAGE_CODE_OTP,
                amount, token,
                MOBIKWIK_MERCHANT_ID,
                MOBIKWIK_MERCHANT_NAME,
                emailAddress,
                signature,
                otpGenerationResponseCallback);
    }

    /**
     * The checksum has the same layout as the email form, with the cell in place of the email and
     * the merchant name written as a literal.
     */
    public synchronized void otpGenerationCell(String cell, int amount, int token,Callback<OtpGenerationResponse> otpGenerationResponseCallback){
        String checksum = "'"+amount+"''"+cell+"''Samplestore''"+MOBIKWIK_MERCHANT_ID+
                        "''"+MOBIKWIK_MESSAGE_CODE_OTP+"''"+token+"'";
        MyLogger.e("calling", "" + checksum);
        String signature = HmacSigner.createHmacSignature(secretKey, checksum);
        mobikwikApi.otpGenerateCell(cell,MOBIKWIK_MESSAGE_CODE_OTP,
                amount,token,
                MOBIKWIK_MERCHANT_ID,MOBIKWIK_MERCHANT_NAME,cell,signature, otpGenerationResponseCallback);
    }

    /**
     * The OTP and the order id are signed after the message code ("507"). The amount and order id
     * sent must be the same values that were signed.
     */
    public synchronized void tokenGenerationEmail(String emailAddress,int amount, String otp, int orderId, Callback<TokenGenerationResponse> tokenGenerationResponseCallback) {
        String checksum = "'" + amount + "'" +
                "'" + emailAddress + "'" +
                "'" + MOBIKWIK_MERCHANT_NAME + "'" +
                "'" + MOBIKWIK_MERCHANT_ID + "'" +
                "'" + MOBIKWIK_MESSAGE_CODE_TOKEN + "'" +
                "'" + otp + "'" +
                "'" + orderId + "'";
        String signature = HmacSigner.createHmacSignature(secretKey, checksum);
        mobikwikApi.tokenGenerateEmail(emailAddress,
                MOBIKWIK_MESSAGE_CODE_TOKEN,
                amount,
                orderId,
                MOBIKWIK_MERCHANT_ID,
                MOBIKWIK_MERCHANT_NAME,
                otp,
                emailAddress,
                signature,
                tokenGenerationResponseCallback);
    }

    /**
     * The merchant name is written as a literal here too, so it must be kept in step with
     * MOBIKWIK_MERCHANT_NAME.
     */
    public synchronized void tokenGenerationCell(String cell,int amount, String otp, int orderId, Callback<TokenGenerationResponse> tokenGenerationResponseCallback){
        String checksum = "'"+amount+"''"+cell+"''Samplestore''"+MOBIKWIK_MERCHANT_ID+
                "''"+MOBIKWIK_MESSAGE_CODE_TOKEN+"''"+otp+"''"+orderId+"'";
        String signature = HmacSigner.createHmacSignature(secretKey, checksum);

        mobikwikApi.tokenGenerateCell(cell,MOBIKWIK_MESSAGE_CODE_TOKEN,amount,orderId,
                MOBIKWIK_MERCHANT_ID,MOBIKWIK_MERCHANT_NAME,otp,cell,signature, tokenGenerationResponseCallback);
    }

    /**
     * The signed string has no amount: the email comes first and the token last.
     */
    public synchronized void checkBalanceEmail(String emailAddress, String token, Callback<UserBalanceResponse> userBalanceResponseCallback){
        String checksum = "'"+emailAddress+"''Samplestore''"+MOBIKWIK_MERCHANT_ID+"''"+MOBIKWIK_MESSAGE_CODE_BALANCE+"''"+token+"'";
        String signature = HmacSigner.createHmacSignature(secretKey, checksum);
        mobikwikApi.checkBalanceEmail(emailAddress,MOBIKWIK_MESSAGE_CODE_BALANCE,
                MOBIKWIK_MERCHANT_ID,MOBIKWIK_MERCHANT_NAME,token,emailAddress,signature, userBalanceResponseCallback);
    }

    /**
     * Same layout as checkBalanceEmail, with the cell in place of the email.
     */
    public synchronized void checkBalanceCell(String cell, String token, Callback<UserBalanceResponse> userBalanceResponseCallback){
        String checksum = "'"+cell+"''Samplestore''"+MOBIKWIK_MERCHANT_ID+"''"+MOBIKWIK_MESSAGE_CODE_BALANCE+"''"+token+"'";
        String signature = HmacSigner.createHmacSignature(secretKey, checksum);
        mobikwikApi.checkBalanceCell(cell,MOBIKWIK_MESSAGE_CODE_BALANCE,
                MOBIKWIK_MERCHANT_ID,MOBIKWIK_MERCHANT_NAME,token,cell,signature, userBalanceResponseCallback);
    }

    /**
     * The checksum puts the cell before the email, while the API call takes the email first. The
     * email is also sent again as an extra parameter.
     */
    public synchronized void createWallet(String email_id, String cell_no, String tokenId, Callback<CreateWalletResponse>createWalletResponseCallback){
        String checksum = "'"+cell_no+"''"+email_id+"''"+MOBIKWIK_MERCHANT_NAME+"''"+MOBIKWIK_MERCHANT_ID+"''"+
                            MOBIKWIK_MESSAGE_CODE_CREATE+"''"+tokenId+"'";
        String signature = HmacSigner.createHmacSignature(secretKey, checksum);
        mobikwikApi.createWallet(email_id,cell_no,tokenId,
                MOBIKWIK_MESSAGE_CODE_CREATE,MOBIKWIK_MERCHANT_ID,
                MOBIKWIK_MERCHANT_NAME,email_id,signature, createWalletResponseCallback);
    }

    public synchronized void debitWalletEmail(String email_id, int amount, String tokenId, String orderId, String type, String buyerEmail, Callback<DebitWalletResponse> debitWalletResponseCallback){
        String checksum = "'"+amount+"''"+email_id+"''"+type+"''"+MOBIKWIK_MERCHANT_NAME+"''"+MOBIKWIK_MERCHANT_ID+"''"+
                            MOBIKWIK_MESSAGE_CODE_DEBIT+"''"+orderId+"''"+tokenId+"''"+buyerEmail+"'";

        mobikwikApi.debitWalletEmail(email_id, amount, tokenId, orderId, type, buyerEmail,
                MOBIKWIK_MESSAGE_CODE_DEBIT,MOBIKWIK_MERCHANT_ID,
                MOBIKWIK_MERCHANT_NAME,email_id,HmacSigner.createHmacSignature(secretKey, checksum),
                debitWalletResponseCallback);

    }

    /**
     * The checksum has the same layout as debitWalletEmail, with the cell in place of the email.
     * The cardToken argument is neither signed nor sent.
     */
    public synchronized void debitWalletCell(String cell_no, int amount, String tokenId, String orderId, String type, String buyerEmail, String cardToken, Callback<DebitWalletResponse> debitWalletResponseCallback){
        String checksum = "'"+amount+"''"+cell_no+"''"+type+"''"+MOBIKWIK_MERCHANT_NAME+"''"+MOBIKWIK_MERCHANT_ID+"''"+
                MOBIKWIK_MESSAGE_CODE_DEBIT+"''"+orderId+"''"+tokenId+"''"+buyerEmail+"'";
        String signature = HmacSigner.createHmacSignature(secretKey, checksum);
        mobikwikApi.debitWalletCell(cell_no, amount, tokenId, orderId,
                type, buyerEmail, MOBIKWIK_MESSAGE_CODE_DEBIT, MOBIKWIK_MERCHANT_ID,
                MOBIKWIK_MERCHANT_NAME, cell_no, signature,
                debitWalletResponseCallback);

    }

    /**
     * Signs the cell, merchant name and id, the code "512" and the token id. The merchant name and
     * id are passed to the API in the reverse of the order used for signing.
     */
    public synchronized void fetchSavedCards(String cell_no, String tokenId, Callback<FetchCardResponse>fetchCardResponseCallback){
        String checksum = "'"+cell_no+"''"+MOBIKWIK_MERCHANT_NAME+"''"+MOBIKWIK_MERCHANT_ID+"''"+MOBIKWIK_MESSAGE_CODE_FETCH_CARDS+"''"+tokenId+"'";
        String signature = HmacSigner.createHmacSignature(secretKey, checksum);
        mobikwikApi.fetchSavedCard(cell_no, MOBIKWIK_MERCHANT_NAME, MOBIKWIK_MERCHANT_ID,
                MOBIKWIK_MESSAGE_CODE_FETCH_CARDS, tokenId, cell_no, signature, fetchCardResponseCallback);
    }

    /**
     * The only request built here with no checksum or signature; it just forwards the callback.
     */
    public synchronized void fetchNetBankCodes(Callback<PaymentMappingResponse> paymentMappingResponseCallback) {
        mobikwikApi.fetchNetBankCodes(paymentMappingResponseCallback);
    }

    /**
     * Signed with tokenSecretKey through createTokenHmacSignature rather than secretKey. The final
     * '1' in the checksum must match the literal 1 that is sent.
     */
    public synchronized void tokenRegenerate(String cell_no, String tokenId, Callback<TokenRegenerateResponse> tokenRegenerateResponseCallback){
        String checksum = "'"+cell_no+"''"+MOBIKWIK_MERCHANT_NAME+"''"+MOBIKWIK_MERCHANT_ID+"''"+
                MOBIKWIK_MESSAGE_TOKEN_REGENERATE+"''"+tokenId+"''1'";
        String signature = HmacSigner.createTokenHmacSignature(tokenSecretKey, checksum);
        mobikwikApi.tokenRegenerate(cell_no,MOBIKWIK_MESSAGE_TOKEN_REGENERATE,
                tokenId,1,MOBIKWIK_MERCHANT_ID,
                MOBIKWIK_MERCHANT_NAME,cell_no,signature,tokenRegenerateResponseCallback);
    }

}
