/*
 * Keeps one shared instance that sends wallet requests through MobikwikService and reports each
 * result on the default EventBus. A success posts the response object. A failure posts an
 * ErrorTypes holding the RetrofitError and a type number that differs between callbacks. Some
 * callbacks go further. A debit success starts token regeneration, a regenerated token is stored
 * and followed by a balance check by cell, the balance is saved to preferences and to
 * MobikwikActivity.mobikwikDetails, and net-banking mappings replace the rows of the bank table.
 * The phone and token kept in shared preferences are read by several requests and rewritten by
 * token regeneration.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.managers;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.ResponseTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.dao.BankDao;
import com.teldevik.appbuilder.onlineorders.dao.DaoHelper;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.MobikwikActivity;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.Bank;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.Carddata;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.CreateWalletResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.DebitWalletResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.ExistingUserResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.FetchCardResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.OtpGenerationResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.PaymentMappingResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.TokenGenerationResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.TokenRegenerateResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.UserBalanceResponse;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.services.MobikwikService;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MobikwikManager {
    /**
     * Context of the first getInstance caller; it is used later for toasts and new SharedPrefUtils
     * instances inside callbacks.
     */
    private Context context;

    private static MobikwikManager _instance;
    private MobikwikService mobikwikService = null;
    private EventBus    eventBus = null;
    private SharedPrefUtils sharedPrefUtils;
    private BankDao bankDao;
    /**
     * Allows one extra token regeneration request after a failure; it is cleared by a debit
     * success or a regeneration success.
     */
    private boolean tokenRegenerateRetried = false;

    /**
     * Shared by the email and cell existence checks, so a subscriber receives the same response
     * type from both.
     */
    private Callback<ExistingUserResponse>  existingUserResponseCallback = new Callback<ExistingUserResponse>() {
        @Override
        public void success(ExistingUserResponse existingUserResponse, Response response) {
            MyLogger.e("response ", "true");
            eventBus.post(existingUserResponse);

        }

        @Override
        public void failure(RetrofitError error) {
            MyLogger.e("response","false");
            ErrorTypes errorTypes=new ErrorTypes();
            errorTypes.setError(error);
            // Each callback sets its own type number here, which is the only field that lets an
            // ErrorTypes subscriber tell which request failed.
            errorTypes.setType(19);
            eventBus.post(errorTypes);
        }
    };

    private Callback<OtpGenerationResponse> otpGenerationResponseCallback = new Callback<OtpGenerationResponse>() {
        @Override
        public void success(OtpGenerationResponse otpGenerationResponse, Response response) {
            eventBus.post(otpGenerationResponse);

            // The toast follows the post and shows the server's status description whether or not
            // the OTP request succeeded.
            Toast.makeText(context,otpGenerationResponse.getStatusdescription(), Toast.LENGTH_SHORT).show();

        }

        @Override
        public void failure(RetrofitError error) {
            ErrorTypes errorTypes=new ErrorTypes();
            errorTypes.setError(error);
            errorTypes.setType(21);
            eventBus.post(errorTypes);
        }
    };

    private Callback<TokenGenerationResponse>   tokenGenerationResponseCallback = new Callback<TokenGenerationResponse>() {
        @Override
        public void success(TokenGenerationResponse tokenGenerationResponse, Response response) {
            eventBus.post(tokenGenerationResponse);
        }

        @Override
        public void failure(RetrofitError error) {
            ErrorTypes errorTypes=new ErrorTypes();
            errorTypes.setError(error);
            errorTypes.setType(23);
            eventBus.post(errorTypes);
        }
    };



    private Callback<UserBalanceResponse>           userBalanceResponseCallback = new Callback<UserBalanceResponse>() {
        @Override
        public void success(UserBalanceResponse userBalanceResponse, Response response) {
            // The response is posted whatever its status, but the balance is saved to preferences
            // only when the status code equals "0", compared ignoring case.
            eventBus.post(userBalanceResponse);
            if (userBalanceResponse.getStatuscode().equalsIgnoreCase("0")){
                new SharedPrefUtils(context).setMobikwikBalance(userBalanceResponse.getBalanceamount());
            }
            // mobikwikDetails is updated on every success, including when the status code is not
            // "0", as long as it is non-null.
            if(MobikwikActivity.mobikwikDetails!=null){
                MobikwikActivity.mobikwikDetails.setBalance(userBalanceResponse.getBalanceamount());
            }
        }

        @Override
        public void failure(RetrofitError error) {
            ErrorTypes errorTypes=new ErrorTypes();
            errorTypes.setError(error);
            errorTypes.setType(27);
            eventBus.post(errorTypes);
        }
    };

    private Callback<CreateWalletResponse>          createWalletResponseCallback = new Callback<CreateWalletResponse>() {
        @Override
        public void success(CreateWalletResponse createWalletResponse, Response response) {
            eventBus.post(createWalletResponse);
        }

        @Override
        public void failure(RetrofitError error) {
            ErrorTypes errorTypes=new ErrorTypes();
            errorTypes.setError(error);
            errorTypes.setType(25);
            eventBus.post(errorTypes);
        }
    };

    private Callback<DebitWalletResponse>            debitWalletResponseCallback = new Callback<DebitWalletResponse>() {
        @Override
        public void success(DebitWalletResponse debitWalletResponse, Response response) {
            // Reset before regenerating, so each debit success allows its regeneration one retry.
            tokenRegenerateRetried = false;
            // Regeneration is requested before the debit response is posted; a successful
            // regeneration then stores a new token and triggers a balance check.
            tokenRegenerate();

            MyLogger.e("regenerating","token");
            eventBus.post(debitWalletResponse);
        }

        @Override
        public void failure(RetrofitError error) {
            ErrorTypes errorTypes=new ErrorTypes();
            errorTypes.setError(error);
            errorTypes.setType(29);
            eventBus.post(errorTypes);
        }
    };

    private Callback<FetchCardResponse>             fetchCardResponseCallback = new Callback<FetchCardResponse>() {
        @Override
        public void success(FetchCardResponse fetchCardResponse, Response response) {

            // When the status code is not "0" nothing is posted, so subscribers such as the saved
            // cards list receive no event for this fetch.
            if (fetchCardResponse.getStatuscode().equalsIgnoreCase("0")){
                try{
                    // The card list comes back as a JSON string inside the response and is parsed
                    // with Gson into Carddata. If parsing throws, the exception is dropped and the
                    // response is still posted without card details set here.
                    Carddata carddata = new Gson().fromJson(fetchCardResponse.getCarddata(),Carddata.class);
                    MyLogger.e("card details",""+carddata.getCards().size());
                    fetchCardResponse.setCardDetails(carddata);
                }catch (Exception e){

                }
                eventBus.post(fetchCardResponse);
                MyLogger.e("fetch card success","posted");
            }
        }

        @Override
        public void failure(RetrofitError error) {
            MyLogger.e("fetch card failed","not posted");
            ErrorTypes errorTypes=new ErrorTypes();
            errorTypes.setError(error);
            errorTypes.setType(30);
            eventBus.post(errorTypes);
        }
    };

    private Callback<PaymentMappingResponse>        paymentMappingResponseCallback = new Callback<PaymentMappingResponse>() {
        @Override
        public void success(PaymentMappingResponse paymentMappingResponse, Response response) {
            // A successful mapping posts no event; it rewrites the bank table from the net-banking
            // codes of the first element of data, which getBanks then returns.
            if (!paymentMappingResponse.isFailure()) {
                refreshBankList(((Bank) paymentMappingResponse.getData().get(0)).getNetBankingMappings());
            }
        }

        @Override
        public void failure(RetrofitError error) {
            ErrorTypes errorTypes=new ErrorTypes();
            errorTypes.setError(error);
            errorTypes.setType(31);
            eventBus.post(errorTypes);
        }
    };

    private Callback<TokenRegenerateResponse>       tokenRegenerateResponseCallback = new Callback<TokenRegenerateResponse>() {
        @Override
        public void success(TokenRegenerateResponse tokenRegenerateResponse, Response response) {
            tokenRegenerateRetried = false;
            if (tokenRegenerateResponse.getStatuscode().equalsIgnoreCase("0")){
                // The new token is stored before the balance check, so later fetchSavedCards and
                // tokenRegenerate calls read it from preferences.
                sharedPrefUtils.setMobikwikToken(tokenRegenerateResponse.getToken());
                checkBalanceCell(new SharedPrefUtils(context).getMobikwikUserPhone(),tokenRegenerateResponse.getToken());
            }
        }

        @Override
        public void failure(RetrofitError error) {
            ErrorTypes errorTypes=new ErrorTypes();
            errorTypes.setError(error);
            errorTypes.setType(32);
            eventBus.post(errorTypes);
            // After posting the error, the regeneration request is issued again once.
            if (!tokenRegenerateRetried) {
                tokenRegenerateRetried = true;
                tokenRegenerate();
            }
        }
    };

    /**
     * Private, so instances come only from getInstance; it also sets _instance itself.
     */
    private MobikwikManager(Context mContext) {

        context=mContext;
        _instance = this;
        mobikwikService = new MobikwikService(mContext);
        eventBus        = EventBus.getDefault();
        sharedPrefUtils = new SharedPrefUtils(mContext);
        DaoHelper daoHelper=DaoHelper.newInstance(mContext);
        bankDao=daoHelper.getBankDao();
    }

    /**
     * Lazy and unsynchronized: the Context from the first call is kept, and later callers'
     * contexts are ignored.
     */
    public static MobikwikManager   getInstance(Context mContext) {
        if (_instance == null) {
            _instance = new MobikwikManager(mContext);
        }
        return _instance;
    }

    public synchronized void        checkExistingUserEmail(String email) {
        mobikwikService.checkExistingUserEmail(
                email,
                existingUserResponseCallback
        );
    }
    public synchronized void        checkExistingUserCell(String cell) {
        mobikwikService.checkExistingUserCell(
                cell,
                existingUserResponseCallback
        );
    }

    public synchronized void        otpGenerationEmail(String email, int amount, int mrchntId) {
        mobikwikService.otpGenerationEmail(
                email, amount, mrchntId,
                otpGenerationResponseCallback
        );
    }
    public synchronized void        otpGenerationCell(String cell, int amount, int mrchntId) {
        mobikwikService.otpGenerationCell(
                cell, amount, mrchntId,
                otpGenerationResponseCallback
        );
    }

    public synchronized void        tokenGenerateEmail(String email, int amount, String otp, int mrchntId) {
        mobikwikService.tokenGenerationEmail(
                email, amount, otp, mrchntId,
                tokenGenerationResponseCallback
        );
    }

    public synchronized void        tokenGenerateCell(String cell, int amount, String otp, int mrchntId) {
        mobikwikService.tokenGenerationCell(
                cell, amount, otp, mrchntId,
                tokenGenerationResponseCallback
        );
    }

    public synchronized void        checkBalanceEmail(String email, String token) {
        mobikwikService.checkBalanceEmail(
                email, token,
                userBalanceResponseCallback
        );
    }

    public synchronized void        checkBalanceCell(String cell, String token) {
        mobikwikService.checkBalanceCell(
                cell, token,
                userBalanceResponseCallback
        );
    }

    public synchronized void        createWallet(String email, String cell, String password) {
        mobikwikService.createWallet(
                email, cell, password,
                createWalletResponseCallback
        );
    }

    public synchronized void        debitWalletEmail(String email, int amount, String token, String orderid, String ipAddress,String cardtype) {
        mobikwikService.debitWalletEmail(
                email, amount, token, orderid, ipAddress, cardtype,
                debitWalletResponseCallback
        );
    }

    public synchronized void        debitWalletCell(String cell, int amount, String token, String orderid, String ipAddress,String cardtype) {
        // A ResponseTypes of type 4 is posted before the request is issued, so subscribers hear of
        // the debit attempt before any result arrives.
        ResponseTypes responseTypes=new ResponseTypes();
        responseTypes.setType(4);
        eventBus.post(responseTypes);
        mobikwikService.debitWalletCell(
                cell, amount, token, orderid, ipAddress, cardtype, orderid,
                debitWalletResponseCallback
        );
    }

    /**
     * The token is read from preferences, so this depends on a token having been stored, for
     * example by a regeneration success.
     */
    public synchronized void        fetchSavedCards(String phone) {
        mobikwikService.fetchSavedCards(phone, sharedPrefUtils.getMobikwikToken(),
                fetchCardResponseCallback);
    }

    public synchronized void        fetchNetBankCodes() {
        mobikwikService.fetchNetBankCodes(
                paymentMappingResponseCallback
        );
    }


    /**
     * An empty list leaves the table untouched; otherwise every existing row is deleted before the
     * new ones are inserted.
     */
    public void refreshBankList(List<String> bankList){
        if(bankList.size()!=0){
            bankDao.deleteAll();
            for(String bank:bankList){
                com.teldevik.appbuilder.onlineorders.dao.Bank daoBank=new com.teldevik.appbuilder.onlineorders.dao.Bank();
                // each entry has the form "code|name"
                String[] temp=bank.split("\\|");
                daoBank.setBankCode(temp[0]);
                daoBank.setBankName(temp[1]);
                MyLogger.e("bank"+bank,"name is"+temp[1]);
                bankDao.insert(daoBank);
            }
        }
    }

    /**
     * Returns whatever rows the last non-empty refreshBankList stored.
     */
    public List<com.teldevik.appbuilder.onlineorders.dao.Bank> getBanks(){
        return   bankDao.loadAll();
    }

    /**
     * Sends the stored phone and current token; the success callback replaces the stored token and
     * the failure callback may call this once more.
     */
    public void tokenRegenerate(){
        mobikwikService.tokenRegenerate(sharedPrefUtils.getMobikwikUserPhone(),sharedPrefUtils.getMobikwikToken(),tokenRegenerateResponseCallback);
    }
}
