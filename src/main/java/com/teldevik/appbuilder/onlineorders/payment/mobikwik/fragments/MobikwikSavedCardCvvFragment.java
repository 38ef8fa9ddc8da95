/*
 * A fragment that pays with a card saved earlier. It shows the card's type, holder, formatted
 * number and a logo, and asks only for the CVV. `newInstance` stores the `Card` in the arguments
 * and `onCreate` reads it back. A pay tap validates the CVV, fills `savedCardPaymentModel` with
 * the card id and payment type "SC", and starts `AddTopupWebViewActivity` for a result. It reads
 * the host intent's "paymentId", "requestCode" and "amount" extras.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.AddTopupWebViewActivity;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.Card;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.SavedCardPaymentModel;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontEditTextView;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

public class MobikwikSavedCardCvvFragment extends Fragment {

    @Bind(R.id.txt_card_number)
    CustomFontTextView textCardNumber;
    @Bind(R.id.txt_card_bank)
    CustomFontTextView textCardBank;
    @Bind(R.id.txt_card_buyer)
    CustomFontTextView textCardBuyer;
    @Bind(R.id.edit_text_cvv)
    CustomFontEditTextView editTextCvv;
    @Bind(R.id.btn_pay)
    CustomFontButton btnPay;
    @Bind(R.id.img_card)
    ImageView imgCard;

    /**
     * Set in `onCreate` from the arguments. `onViewCreated` and `setUpPaymentModel` dereference
     * it, so the fragment needs `newInstance` with a non-null card.
     */
    Card card;

    SharedPrefUtils sharedPrefUtils;

    SavedCardPaymentModel savedCardPaymentModel;

    public MobikwikSavedCardCvvFragment() {
        // Required empty public constructor
    }

    public static MobikwikSavedCardCvvFragment newInstance(Card card) {
        MobikwikSavedCardCvvFragment fragment = new MobikwikSavedCardCvvFragment();
        Bundle args = new Bundle();
        // The `Card` travels as a `Serializable` in the arguments bundle.
        args.putSerializable("card", card);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            card = (Card) getArguments().getSerializable("card");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_mobikwik_saved_card_cvv, container, false);
        ButterKnife.bind(this, rootView);
        // Bound fields are usable only after the bind call above.
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        sharedPrefUtils = new SharedPrefUtils(getActivity());
        savedCardPaymentModel = new SavedCardPaymentModel();
        return rootView;
    }

    /**
     * Runs after `onCreateView`, so the bound views already exist when they are filled from
     * `card`.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textCardBank.setText(card.getCardType());
        textCardBuyer.setText(card.getCardHolderName());
        textCardNumber.setText(card.getFormattedCardNum());
        // Picks the logo by a case-insensitive match on the card type text. Any other type leaves
        // the image the layout supplies.
        if (card.getCardType().equalsIgnoreCase("visa"))
            imgCard.setImageResource(com.citrus.library.R.drawable.visa);
        else if (card.getCardType().equalsIgnoreCase("master card"))
            imgCard.setImageResource(R.drawable.mastercard);
        else if (card.getCardType().equalsIgnoreCase("discover"))
            imgCard.setImageResource(com.citrus.library.R.drawable.discover);
        else if (card.getCardType().equalsIgnoreCase("american express"))
            imgCard.setImageResource(R.drawable.american_express);
    }

    /**
     * Passes only a CVV of exactly three digits after trimming; otherwise it shows a toast and
     * returns false.
     */
    public boolean isNextAvailable() {
        boolean b = false;
        if (editTextCvv.getText().toString().trim().length() == 3 && isNumeric(editTextCvv.getText().toString().trim())) {
            b = true;
        } else {
            Toast.makeText(getActivity(), "Incorrect CVV", Toast.LENGTH_SHORT).show();
        }
        return b;
    }

    /**
     * Empty or non-numeric text makes `parseDouble` throw and return false. The regex then rejects
     * forms like "1.5" that parse but hold non-digits.
     */
    public boolean isNumeric(String str) {
        try {
            double d = Double.parseDouble(str);
            return str.matches("[0-9]+");
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    public void setUpPaymentModel(String orderId) {
        // Amount still due after the wallet balance is used up
        Double amount = Math.round((getActivity().getIntent().getExtras().getInt("amount") - Double.parseDouble(new SharedPrefUtils(getActivity()).getMobikwikBalance())) * 100) / 100.0;
        savedCardPaymentModel.setOrderid(orderId);
        // For example, "amount" 300 with balance "75.5" gives 224.5 and the string "224.5". A
        // non-numeric balance makes `parseDouble` throw.
        savedCardPaymentModel.setAmount(String.valueOf(amount));
        savedCardPaymentModel.setCell(sharedPrefUtils.getMobikwikUserPhone());
        savedCardPaymentModel.setMerchantname("ExampleMerchant");
        savedCardPaymentModel.setMid("YOUR_MOBIKWIK_MID");
        // The same "SC" type is sent as the intent's "paymentType" extra in `onPayClicked`.
        savedCardPaymentModel.setPaymenttype("SC");
        savedCardPaymentModel.setCvv(editTextCvv.getText().toString().trim());
        // The card id identifies the saved card, and no card number or expiry is sent.
        savedCardPaymentModel.setCardid(card.getCardId());
    }


    @OnClick(R.id.btn_pay)
    public void onPayClicked() {
        if (isNextAvailable()) {
            // The order id has the form "AddMoney <paymentId>_<current millis>". The model is
            // filled before the intent that carries it is built.
            setUpPaymentModel("AddMoney " + getActivity().getIntent().getExtras().getString("paymentId") + "_" + System.currentTimeMillis());
            Intent intent = new Intent(getActivity(), AddTopupWebViewActivity.class);
            intent.putExtra("requestCode", getActivity().getIntent().getExtras().getInt("requestCode"));
            intent.putExtra("payment", savedCardPaymentModel);
            intent.putExtra("paymentType", "SC");
            // The host's "requestCode" extra serves as both an intent extra and this request's
            // result code.
            startActivityForResult(intent, getActivity().getIntent().getExtras().getInt("requestCode"));
        }
    }
}
