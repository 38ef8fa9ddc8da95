/*
 * Shows the merchant's net-banking banks in a list and starts a Citrus gateway payment for the
 * bank the user taps. onCreateView binds views, builds an adapter over the banks list, shows the
 * loading layout and asks CitrusClient for payment options. The success callback refills banks and
 * refreshes the adapter; the error callback shows the error layout and arms the retry button to
 * repeat the same request. Tapping a row builds a PGPayment from the hosting activity's amount
 * extra, the bill URL from SharedPrefUtils and the user's email and mobile number, and a
 * successful result goes to CitrusPaymentActivity. The four visibility methods keep the loading
 * and error layouts from showing together.
 */
package com.teldevik.appbuilder.onlineorders.payment.citrus.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.CitrusUser;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CitrusException;
import com.citrus.sdk.payment.MerchantPaymentOption;
import com.citrus.sdk.payment.NetbankingOption;
import com.citrus.sdk.payment.PaymentType;
import com.citrus.sdk.response.CitrusError;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.interfaces.ErrorInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.payment.adapters.CitrusNetBankingListAdapter;
import com.teldevik.appbuilder.onlineorders.payment.citrus.CitrusPaymentActivity;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

public class NetBankingFragment extends Fragment implements LoadingInterface, ErrorInterface {

    public static NetBankingFragment newInstance() {
        NetBankingFragment fragment = new NetBankingFragment();
        return fragment;
    }
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.loading_layout)
    View loadingLayout;
    @Bind(R.id.error_layout)
    View errorLayout;
    @Bind(R.id.error_screen_main_heading)
    CustomFontTextView errorScreenMainHeading;
    @Bind(R.id.error_screen_error_details)
    CustomFontTextView errorScreenErrorDetails;
    @Bind(R.id.error_screen_retry_button)
    CustomFontButton errorScreenRetryButton;
    @Bind(R.id.error_screen_cancel_button)
    CustomFontButton errorScreenCancelButton;
    CitrusNetBankingListAdapter netBankingListAdapter;
    /**
     * Passed to the adapter when it is created; the fetch callback clears and refills this same
     * list rather than replacing it, and the row click reads the tapped entry from it.
     */
    List<NetbankingOption> banks = new ArrayList<>();
    /**
     * Holds the last successful payment-options response and is set only in the fetch success
     * callback.
     */
    private MerchantPaymentOption mMerchantPaymentOption = null;
    SharedPrefUtils sharedPrefUtils;
    private MerchantPaymentOption mLoadMoneyPaymentOptions = null;
    public NetBankingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_mobikwik_net_banking, container, false);
        ButterKnife.bind(this, rootView);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        loadingLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        errorLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        ((ImageView)rootView.findViewById(R.id.icon_error)).setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);
        sharedPrefUtils=new SharedPrefUtils(getActivity());
        // Created before the request starts, so the success callback can notify it.
        netBankingListAdapter = new CitrusNetBankingListAdapter(getActivity(), R.layout.layout_add_money_list_item, banks);
        // Shows the loading layout and hides any error layout while the options request is
        // pending.
        showLoading();
        CitrusClient.getInstance(getActivity()).getMerchantPaymentOptions(new Callback<MerchantPaymentOption>() {
            @Override
            public void success(MerchantPaymentOption merchantPaymentOption) {
                mMerchantPaymentOption = merchantPaymentOption;
                hideLoading();
                // A null response or a null bank list shows a toast if the fragment is still
                // attached; an empty list does neither, so the current banks stay and no message
                // appears.
                if (mMerchantPaymentOption != null && mMerchantPaymentOption.getNetbankingOptionList() != null) {
                    if (mMerchantPaymentOption.getNetbankingOptionList().size() > 0) {
                        banks.clear();
                        banks.addAll(mMerchantPaymentOption.getNetbankingOptionList());
                        netBankingListAdapter.notifyDataSetChanged();
                    }
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Sorry we are unable to fetch banks", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(CitrusError citrusError) {
                // Returns when detached, because the views and toast below need a live activity.
                if (getActivity() == null) return;
                showError();
                // Captures this callback because inside the click listener below, 'this' would
                // refer to the listener. Each retry therefore runs through these same success and
                // error paths, and another failure re-arms the retry button.
                final Callback<MerchantPaymentOption> fetchCallback = this;
                errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // showLoading also hides the error layout, so a retry swaps the error
                        // screen for the loading one.
                        showLoading();
                        CitrusClient.getInstance(getActivity()).getMerchantPaymentOptions(fetchCallback);
                    }
                });
                Utils.showToast(getActivity(), citrusError.getMessage());
            }
        });

        listView.setAdapter(netBankingListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int id, long l) {
                // The int argument is the tapped row's position, used as an index into banks.
                NetbankingOption netbankingOption=banks.get(id);
                CitrusClient citrusClient=CitrusClient.getInstance(getActivity());
                Callback<TransactionResponse> callback=new com.citrus.sdk.Callback<TransactionResponse>() {
                    @Override
                    public void success(TransactionResponse transactionResponse) {
                        // Callbacks can arrive after the fragment detaches, hence the check. On
                        // success the host must be a CitrusPaymentActivity, or the cast throws.
                        if (getActivity() != null)
                            ((CitrusPaymentActivity)getActivity()).onPaymentComplete(transactionResponse);
                    }

                    @Override
                    public void error(CitrusError error) {
                        if (getActivity() != null)
                            Utils.showToast(getActivity(),error.getMessage());
                    }
                };
                try {
                    // The amount comes as an int from the hosting activity's intent extras;
                    // Bundle.getInt yields 0 when the key is absent. For example, 250 becomes the
                    // Amount string "250".
                    int pricePayable=getActivity().getIntent().getExtras().getInt("amount");
                    PaymentType.PGPayment pgPayment=new PaymentType.PGPayment(new Amount(String.valueOf(pricePayable)),
                            sharedPrefUtils.getCitrusBillUrl(),
                            netbankingOption,
                    new CitrusUser(citrusClient.getUserEmailId(), citrusClient.getUserMobileNumber()));
                    citrusClient.pgPayment(pgPayment,callback);
                } catch (CitrusException e) {
                    e.printStackTrace();
                    Utils.showToast(getActivity(),e.getMessage());
                }
            }
        });
        return rootView;
    }




    @Override
    public void showError() {
        // Hiding the loading layout first keeps both layouts from being visible at once.
        hideLoading();
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        if (errorLayout.getVisibility() == View.VISIBLE)
            errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        hideError();
        // Only a GONE loading layout is made visible; one that is INVISIBLE stays as it is.
        if (loadingLayout.getVisibility() == View.GONE)
            loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (loadingLayout.getVisibility() == View.VISIBLE)
            loadingLayout.setVisibility(View.GONE);
    }
}
