/*
 * Lists banks from MobikwikManager and, when one is tapped, builds a NetBankingPaymentModel and
 * opens AddTopupWebViewActivity with it for a result. setUpPaymentModel computes the top-up amount
 * and fills the model from the host activity's intent extras and the saved wallet phone, balance
 * and token. It also joins the model's fields into a checksum string. Every tap reads the
 * "paymentId", "requestCode" and "amount" extras, so the hosting activity's intent must carry
 * them.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.dao.Bank;
import com.teldevik.appbuilder.onlineorders.payment.adapters.NetBankingListAdapter;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.AddTopupWebViewActivity;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.managers.MobikwikManager;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.MobikwikPaymentType;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.NetBankingPaymentModel;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

public class MobikwikNetBankingFragment extends Fragment{

    @Bind(R.id.list_view)
    ListView listView;
    NetBankingListAdapter netBankingListAdapter;

    MobikwikManager mobikwikManager;
    SharedPrefUtils sharedPrefUtils;

    /**
     * Replaced in onCreateView by the manager's list; the adapter is built on the same list, so
     * list positions index directly into it.
     */
    List<Bank> banks=new ArrayList<>();

    /**
     * One model is reused for every tap, and each tap overwrites all of its fields before it is
     * sent.
     */
    NetBankingPaymentModel netBankingPaymentModel;

    public MobikwikNetBankingFragment() {
    }

    public static MobikwikNetBankingFragment newInstance() {
        MobikwikNetBankingFragment fragment = new MobikwikNetBankingFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_mobikwik_net_banking, container, false);

        ButterKnife.bind(this, rootView);

        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        mobikwikManager=MobikwikManager.getInstance(getActivity());
        sharedPrefUtils=new SharedPrefUtils(getActivity());

        netBankingPaymentModel=new NetBankingPaymentModel();

        banks=mobikwikManager.getBanks();
        netBankingListAdapter=new NetBankingListAdapter(getActivity(),banks);
        listView.setAdapter(netBankingListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order id is "AddMoney_" plus the paymentId extra, an underscore and the
                // current time in milliseconds. For example, paymentId "42" at 1500000000000 gives
                // "AddMoney_42_1500000000000", so each tap gets a distinct id.
                setUpPaymentModel(banks.get(position).getBankCode(),
                        banks.get(position).getBankName(),
                        "AddMoney_"+getActivity().getIntent().getExtras().getString("paymentId")+
                        "_"+System.currentTimeMillis());

                Intent intent = new Intent(getActivity(), AddTopupWebViewActivity.class);
                intent.putExtra("requestCode", getActivity().getIntent().getExtras().getInt("requestCode"));
                intent.putExtra("payment", netBankingPaymentModel);
                intent.putExtra("paymentType", "NB");
                // The request code from the host intent is sent both as an extra and as the
                // request code for the result.
                startActivityForResult(intent,
                        getActivity().getIntent().getExtras().getInt("requestCode"));
            }
        });
        return rootView;
    }

    public void setUpPaymentModel(String bankId,String bankName,String ordId)
    {
        // Top-up amount is the order amount minus the current wallet balance
        Double a=Double.parseDouble(String.valueOf(getActivity().getIntent().getExtras().getInt("amount")));
        // The saved balance must be a parseable number string, or parseDouble throws and the tap
        // fails.
        Double b=Double.parseDouble(new SharedPrefUtils(getActivity()).getMobikwikBalance());
        // Rounds to two decimals through a long. For example, 500 − 123.456 = 376.544, then ×100 =
        // 37654.4, which rounds to 37654 and divides back to 376.54. The result is negative if the
        // balance exceeds the order amount.
        Double amount=Math.round((a-b)*100)/100.0;
        netBankingPaymentModel.setAmount(String.valueOf(amount));
        netBankingPaymentModel.setBankId(bankId);
        netBankingPaymentModel.setBankName(bankName);
        netBankingPaymentModel.setCell(sharedPrefUtils.getMobikwikUserPhone());
        netBankingPaymentModel.setMerchantname("ExampleMerchant");
        netBankingPaymentModel.setMid("YOUR_MERCHANT_ID");
        netBankingPaymentModel.setOrderid(ordId);
        netBankingPaymentModel.setPaymenttype(MobikwikPaymentType.NB.toString());
        netBankingPaymentModel.setToken(sharedPrefUtils.getMobikwikToken());

        // Each value is wrapped in single quotes and the values are joined in this fixed order:
        // amount, cell, merchant name, merchant id, order id, redirect URL and token. For example,
        // it starts as '376.54''9876543210''… . No hashing is applied in this method; the joined
        // string is stored as the checksum.
        String checkSum="'"+netBankingPaymentModel.getAmount()
                +"''"+netBankingPaymentModel.getCell()
                +"''"+netBankingPaymentModel.getMerchantname()
                +"''"+netBankingPaymentModel.getMid()
                +"''"+netBankingPaymentModel.getOrderid()
                +"''"+getResources().getString(R.string.mobikwik_add_money_redirect_url)
                +"''"+netBankingPaymentModel.getToken()+"'";

        MyLogger.e("calling","checksum prepared");
        netBankingPaymentModel.setChecksum(checkSum);
    }

}
