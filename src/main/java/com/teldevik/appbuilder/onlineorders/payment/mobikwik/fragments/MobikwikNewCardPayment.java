/*
 * A fragment that collects a new card's number, CVV, expiry month and year, and a save-card flag
 * for a wallet top-up. `onCreate` reads the payment type that `newInstance` stored in the
 * arguments. `onCreateView` binds views, builds the spinner lists and adapters, and watches the
 * card number field. A tap on the continue bar runs `isNextAvailable`, fills `cardPaymentModel`
 * through `setUpPaymentModel`, and starts `AddTopupWebViewActivity` for a result. The host
 * activity's intent must carry the extras "paymentId", "requestCode" and "amount", since those are
 * read without checks.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.payment.adapters.CardValidityAdapter;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.AddTopupWebViewActivity;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.CardPaymentModel;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.MobikwikPaymentType;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontEditTextView;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class MobikwikNewCardPayment extends Fragment {

    @Bind(R.id.edit_text_card_number)
    CustomFontEditTextView editTextCardNumber;
    @Bind(R.id.edit_text_cvv)
    CustomFontEditTextView editTextCvv;
    @Bind(R.id.spinner_month)
    Spinner spinnerMonth;
    @Bind(R.id.spinner_year)
    Spinner spinnerYear;
    @Bind(R.id.checkbox_save_card)
    CheckBox checkBoxSaveCard;
    /**
     * Created in `onCreateView` and refilled by `setUpPaymentModel` on each valid continue tap
     * before being sent in the intent.
     */
    CardPaymentModel cardPaymentModel;
    @Bind(R.id.bottom_continue_bar)
    RelativeLayout bottomContinueBar;

    /**
     * Index 0 of each list is a label rather than a value, and spinner positions index straight
     * into these lists.
     */
    List<String> months;
    List<String> years;

    SharedPrefUtils sharedPrefUtils;
    CardValidityAdapter monthCardValidityAdapter;
    CardValidityAdapter yearCardValidityAdapter;

    /**
     * The string form of the `MobikwikPaymentType` given to `newInstance`. It is passed to the
     * model and as the "paymentType" extra.
     */
    String paymentType;

    /**
     * Stores the enum as a string so the arguments bundle can carry it. A null type throws
     * `NullPointerException` at `toString`.
     */
    public static MobikwikNewCardPayment newInstance(MobikwikPaymentType mobikwikPaymentType) {
        MobikwikNewCardPayment fragment = new MobikwikNewCardPayment();
        Bundle args = new Bundle();
        args.putString("paymentType", mobikwikPaymentType.toString());
        fragment.setArguments(args);
        return fragment;
    }

    public MobikwikNewCardPayment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments `paymentType` stays null, and that null is later put on the model and
        // the intent.
        if (getArguments() != null) {
            paymentType = getArguments().getString("paymentType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_mobikwik_new_card_payment, container, false);
        // Must run before any bound field is used below.
        ButterKnife.bind(this, rootView);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        // Must come before the adapters are built, because it assigns the `months` and `years`
        // lists they receive.
        generateSpinnerValues();
        sharedPrefUtils = new SharedPrefUtils(getActivity());
        cardPaymentModel = new CardPaymentModel();
        monthCardValidityAdapter = new CardValidityAdapter(getActivity(), months);
        yearCardValidityAdapter = new CardValidityAdapter(getActivity(), years);

        spinnerMonth.setAdapter(monthCardValidityAdapter);
        spinnerYear.setAdapter(yearCardValidityAdapter);

        editTextCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips empty text. `detectCardType` itself acts only above four characters.
                if (s.toString().length() > 0) {
                    detectCardType(s.toString());
                }
            }
        });

        return rootView;
    }

    @OnClick(R.id.bottom_continue_bar)
    public void bottomContinueBarClicked() {
        if (isNextAvailable()) {
            // The model is filled before the intent is built, since the intent carries it. The
            // order id has the form "AddMoney_<paymentId>_<current millis>".
            setUpPaymentModel("AddMoney_" + getActivity().getIntent().getExtras().getString("paymentId") + "_" + System.currentTimeMillis());
            Intent intent = new Intent(getActivity(), AddTopupWebViewActivity.class);
            intent.putExtra("requestCode", getActivity().getIntent().getExtras().getInt("requestCode"));
            intent.putExtra("payment", cardPaymentModel);
            intent.putExtra("paymentType", paymentType);
            MyLogger.e("sending payment type", paymentType + "");
            // The host's "requestCode" extra is used both as an intent extra and as this request's
            // result code.
            startActivityForResult(intent, getActivity().getIntent().getExtras().getInt("requestCode"));
        }
    }

    /**
     * Produces `months` as "Month", "01"…"12" (13 entries) and `years` as "Year" then the current
     * year up to current+40 (42 entries).
     */
    public void generateSpinnerValues() {
        months = new ArrayList<>();
        years = new ArrayList<>();
        months.add("Month");
        for (int i = 1; i <= 12; i++) {
            // Left-pads single digits: 7 becomes "07", while 11 stays "11".
            String month = String.valueOf(i).length() == 1 ? "0" + i : String.valueOf(i);
            months.add(String.valueOf(month));
        }
        years.add("Year");
        for (int i = 0; i <= 40; i++) {
            years.add(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + i));
        }
    }


    /**
     * Checks expiry, then card number, then CVV, and toasts only the first failure. It returns
     * true only when all pass. The card number must be exactly 16 digits after trimming and the
     * CVV exactly 3, so a 15-digit number is rejected.
     */
    public boolean isNextAvailable() {
        boolean b = false;
        if (spinnerMonth.getSelectedItemPosition() == 0 || spinnerYear.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Select proper validity time", Toast.LENGTH_SHORT).show();
        } else {
            if (editTextCardNumber.getText().toString().trim().length() == 16 && isNumeric(editTextCardNumber.getText().toString().trim())) {
                if (editTextCvv.getText().toString().trim().length() == 3 && isNumeric(editTextCvv.getText().toString().trim())) {
                    b = true;
                } else {
                    Toast.makeText(getActivity(), "Incorrect CVV", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Incorrect Card Number", Toast.LENGTH_SHORT).show();
            }
        }
        return b;
    }

    /**
     * `parseDouble` rejects most non-numbers and empty input (it throws, giving false). The regex
     * then rejects strings it accepted but that hold more than digits, e.g. "12.5" or "1e5".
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
        cardPaymentModel.setOrderid(orderId);
        // Amount still due after the wallet balance is used up
        Double amount = Math.round((getActivity().getIntent().getExtras().getInt("amount") - Double.parseDouble(new SharedPrefUtils(getActivity()).getMobikwikBalance())) * 100) / 100.0;
        // The amount is the "amount" extra minus the stored balance, rounded to cents. For example
        // 250 with balance "120.456" gives 129.544 → round(12954.4)=12954 → 129.54 → "129.54". A
        // balance that is not a number makes `parseDouble` throw.
        cardPaymentModel.setAmount(String.valueOf(amount));
        cardPaymentModel.setCell(sharedPrefUtils.getMobikwikUserPhone());
        cardPaymentModel.setMerchantname("ExampleMerchant");
        cardPaymentModel.setMid("YOUR_MOBIKWIK_MID");
        cardPaymentModel.setPaymenttype(paymentType);
        cardPaymentModel.setCcnumber(editTextCardNumber.getText().toString().trim());
        cardPaymentModel.setCvv(editTextCvv.getText().toString().trim());
        // `isNextAvailable` has ensured both positions are nonzero, so these give "01"…"12" and a
        // real year, never the label.
        cardPaymentModel.setExpmonth(months.get(spinnerMonth.getSelectedItemPosition()));
        cardPaymentModel.setExpyear(years.get(spinnerYear.getSelectedItemPosition()));
        cardPaymentModel.setSaveCard(checkBoxSaveCard.isChecked());
    }

    /**
     * Only logs what it detects and changes no state. The regexes test the whole typed number; the
     * nested prefix classes test only its leading digits.
     */
    void detectCardType(String cardNumString){
        String maestro="^(5018|5020|5038|5612|5893|6304|6759|6761|6762|6763|0604|6390)+$";
        // Matches 13 or 16 digits starting with 4.
        String visa="^4[0-9]{12}(?:[0-9]{3})?$";
        // Matches 16 digits starting 51–55.
        String masterCard="^5[1-5][0-9]{14}$";
        // Matches 16 digits starting 6011 or 65.
        String discover="^6(?:011|5[0-9]{2})[0-9]{12}$";
        // Guarantees at least five characters, so `Discover.matches` can take `substring(0, 4)`
        // without throwing.
        if(cardNumString.length()>4) {
            Pattern pattern;
            pattern = Pattern.compile(maestro);
            if(pattern.matcher(cardNumString).matches())
                Log.e("card","mastero");
            pattern = Pattern.compile(visa);
            if(pattern.matcher(cardNumString).matches())
                Log.e("card","visa");
            pattern = Pattern.compile(masterCard);
            if(pattern.matcher(cardNumString).matches())
                Log.e("card", "master card");
            pattern = Pattern.compile(discover);
            if(pattern.matcher(cardNumString).matches())
                Log.e("card","discover");

            // Checks leading digits of partial input, and only the first match in this chain is
            // logged.
            if (Visa.matches(cardNumString)) {
                Log.e("card", "visa");
            } else if (Mastercard.matches(cardNumString)) {
                Log.e("card", "master card");
            } else if (Discover.matches(cardNumString)) {
                Log.e("card","discover");
            }
        }

    }

    /**
     * Treats any number whose first digit is 4 as this type.
     */
    private static class Visa {

        private static final String PREFIX = "4";

        public static boolean matches(String card) {
            return card.substring(0, 1).equals(PREFIX);
        }
    }

    private static class Amex {

        private static final String PREFIX = "34,37,";

        public static boolean matches(String card) {
            // The trailing comma keeps a prefix from matching across two list entries. Without it,
            // "43" would be found inside "3437".
            String prefix2 = card.substring(0, 2) + ",";
            return (PREFIX.contains(prefix2));
        }
    }

    private static class Mastercard {

        private static final String PREFIX = "51,52,53,54,55,";

        public static boolean matches(String card) {
            // Appending "," lets `contains` match whole list entries only. For example, "15," is
            // not in the list, whereas "15" would match across "51" and "52".
            String prefix2 = card.substring(0, 2) + ",";
            return (PREFIX.contains(prefix2));
        }
    }

    private static class Discover {

        private static final String PREFIX = "6011";

        /**
         * Only the exact prefix "6011" counts here, and the card needs at least four characters.
         */
        public static boolean matches(String card) {
            return card.substring(0, 4).equals(PREFIX);
        }
    }
}
