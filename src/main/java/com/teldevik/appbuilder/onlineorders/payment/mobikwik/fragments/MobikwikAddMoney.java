/*
 * Lists the ways to add money to the wallet and opens the matching payment screen when one is
 * tapped. onCreateView loads the entries from the paymentModes string array into an
 * AddMoneyListAdapter. The item-click listener maps fixed positions to screens: 0 credit card, 1
 * debit card, 2 saved cards, 3 net banking. So the order of the array entries must match those
 * positions. Each choice replaces main_frame in the host activity and is pushed on the back stack,
 * so back returns to this list.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldevik.appbuilder.onlineorders.payment.adapters.AddMoneyListAdapter;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.MobikwikPaymentType;

import in.i63.timetotiffin.R;

import java.util.Arrays;
import java.util.List;

public class MobikwikAddMoney extends Fragment {

    @Bind(R.id.list_view)
    ListView listView;

    /**
     * Arrays.asList gives a fixed-size list backed by the resource array, so entries cannot be
     * added or removed through it.
     */
    List<String> paymentModes;
    AddMoneyListAdapter addMoneyListAdapter;

    /**
     * Takes no arguments; every option the screen shows comes from resources.
     */
    public static MobikwikAddMoney newInstance() {
        MobikwikAddMoney fragment = new MobikwikAddMoney();
        return fragment;
    }

    public MobikwikAddMoney() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_mobikwik_add_money, container, false);

        // Must run before listView is used below.
        ButterKnife.bind(this, rootView);
        //fragment color
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));

        // The array's order decides which screen each row opens, through the position checks in
        // the click listener.
        paymentModes= Arrays.asList(getResources().getStringArray(R.array.paymentModes));
        addMoneyListAdapter=new AddMoneyListAdapter(getActivity(),paymentModes);
        listView.setAdapter(addMoneyListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are tested one by one; a row beyond position 3 matches no branch and
                // the tap does nothing.
                if(position==0){
                    // Credit card
                    ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_frame, MobikwikNewCardPayment.newInstance(MobikwikPaymentType.CC))
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                else if(position==1){
                    // Debit card
                    ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_frame, MobikwikNewCardPayment.newInstance(MobikwikPaymentType.DC))
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }else if(position==3){
                    // net Banking
                    ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_frame, MobikwikNetBankingFragment.newInstance())
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
                else if(position==2){
                    // saved cards
                    ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_frame, MobikwikSavedCards.newInstance())
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                }
            }
        });
        // The click listener reaches the host activity through getActivity() at tap time, so it
        // relies on the fragment still being attached.
        return rootView;
    }

}
