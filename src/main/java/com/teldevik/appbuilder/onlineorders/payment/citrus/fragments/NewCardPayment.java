/*
 * Collects details for a new debit or credit card, checks them, and submits a Citrus gateway
 * payment for the amount passed in the hosting activity's intent. newInstance stores the payment
 * type as an argument, onCreate turns it into a card type, and onCreateView binds views and fills
 * the expiry spinners from generateSpinnerValues. A tap on the continue bar runs isNextAvailable,
 * which shows a toast for the first failing check. If every check passes, it builds a card option
 * from the fields and spinner picks and sends it with a callback that reports success to
 * CitrusPaymentActivity.
 */
package com.teldevik.appbuilder.onlineorders.payment.citrus.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.citrus.mobile.CType;
import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.CitrusUser;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CitrusException;
import com.citrus.sdk.classes.Month;
import com.citrus.sdk.classes.Year;
import com.citrus.sdk.payment.CardOption;
import com.citrus.sdk.payment.CreditCardOption;
import com.citrus.sdk.payment.DebitCardOption;
import com.citrus.sdk.payment.PaymentType;
import com.citrus.sdk.response.CitrusError;
import com.citrus.widgets.CardNumberEditText;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.payment.adapters.CardValidityAdapter;
import com.teldevik.appbuilder.onlineorders.payment.citrus.CitrusPaymentActivity;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.MobikwikPaymentType;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontEditTextView;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class NewCardPayment extends Fragment {
    /**
     * Defaults to DEBIT; onCreate switches to CREDIT only for a payment type of "CC", ignoring
     * case, and any other string leaves DEBIT.
     */
    private CType cType = CType.DEBIT;
    @Bind(R.id.edit_text_card_number)
    CardNumberEditText editTextCardNumber;
    @Bind(R.id.edit_text_name)
    CustomFontEditTextView editTextCardName;
    @Bind(R.id.edit_text_cvv)
    CustomFontEditTextView editTextCvv;
    @Bind(R.id.spinner_month)
    Spinner spinnerMonth;
    @Bind(R.id.spinner_year)
    Spinner spinnerYear;
    CardValidityAdapter monthCardValidityAdapter;
    CardValidityAdapter yearCardValidityAdapter;
    SharedPrefUtils sharedPrefUtils;
    @Bind(R.id.bottom_continue_bar)
    RelativeLayout bottomContinueBar;
    @Bind(R.id.text_place_order)
    CustomFontTextView textPlaceOrder;

    /**
     * Index 0 of each list is a placeholder label, and the lists back the spinner adapters, so a
     * spinner's position indexes the matching list directly.
     */
    List<String> months;
    List<String> years;

    String paymentType;

    private CitrusClient citrusClient = null;

    public static NewCardPayment newInstance(MobikwikPaymentType mobikwikPaymentType) {
        NewCardPayment newCardPayment = new NewCardPayment();
        Bundle args = new Bundle();
        // The enum's toString is stored, and onCreate compares that string against "CC" and "DC".
        args.putString("paymentType", mobikwikPaymentType.toString());
        newCardPayment.setArguments(args);
        return newCardPayment;
    }

    public NewCardPayment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When getArguments is null, for example when the fragment was created without
            // newInstance, cType keeps its default.
            paymentType = getArguments().getString("paymentType");
            if (paymentType.equalsIgnoreCase("CC"))
                cType = CType.CREDIT;
            else if (paymentType.equalsIgnoreCase("DC"))
                cType = CType.DEBIT;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_new_card_payment, container, false);
        ButterKnife.bind(this, rootView);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        generateSpinnerValues();
        sharedPrefUtils = new SharedPrefUtils(getActivity());
        // generateSpinnerValues must run before these adapters are built, since it creates the
        // lists they are given.
        monthCardValidityAdapter = new CardValidityAdapter(getActivity(), months);
        yearCardValidityAdapter = new CardValidityAdapter(getActivity(), years);
        spinnerMonth.setAdapter(monthCardValidityAdapter);
        spinnerYear.setAdapter(yearCardValidityAdapter);
        textPlaceOrder.setText("CONTINUE");
        return rootView;
    }

    public void generateSpinnerValues() {
        months = new ArrayList<>();
        years = new ArrayList<>();
        months.add("Month");
        for (int i = 1; i <= 12; i++) {
            // Pads single-digit months with a leading zero: 1 becomes "01", while 10 stays "10".
            String monthValue = String.valueOf(i).length() == 1 ? "0" + i : String.valueOf(i);
            months.add(String.valueOf(monthValue));
        }
        years.add("Year");
        // Offers the current year and the next 40, giving 41 entries after the placeholder.
        for (int i = 0; i <= 40; i++) {
            int presentYear = Calendar.getInstance().get(Calendar.YEAR);
            int newYearValue = presentYear + i;
            String newYears = String.valueOf(newYearValue);
            // Keeps the third and fourth characters of the four-digit year, that is its last two
            // digits, which is the form Year.getYear receives later.
            newYears = newYears.substring(2, 4);
            years.add(String.valueOf(newYears));
        }
    }


    @OnClick(R.id.bottom_continue_bar)
    public void bottomContinueBarClicked() {
        // Validation runs first; when it fails, a toast has already been shown and nothing is
        // submitted.
        if (isNextAvailable()) {
            CardOption cardOption;
            if (cType == CType.DEBIT) {
                // Name and CVV are trimmed, and every space is removed from the card number,
                // matching what isNextAvailable checked. Both spinner positions are at least 1
                // here, so the placeholder labels never reach Month.getMonth or Year.getYear.
                cardOption = new DebitCardOption(editTextCardName.getText().toString().trim().toString(),
                        editTextCardNumber.getText().toString().replace(" ", "").trim().toString(),
                        editTextCvv.getText().toString().trim().toString(),
                        Month.getMonth(months.get(spinnerMonth.getSelectedItemPosition())),
                        Year.getYear(years.get(spinnerYear.getSelectedItemPosition())));
            } else {
                cardOption = new CreditCardOption(editTextCardName.getText().toString().trim().toString(),
                        editTextCardNumber.getText().toString().replace(" ", "").trim().toString(),
                        editTextCvv.getText().toString().trim().toString(),
                        Month.getMonth(months.get(spinnerMonth.getSelectedItemPosition())),
                        Year.getYear(years.get(spinnerYear.getSelectedItemPosition())));
            }
            // The client instance supplies the user's email and mobile number for the CitrusUser
            // below.
            citrusClient = CitrusClient.getInstance(getActivity());
            Callback<TransactionResponse> callback = new com.citrus.sdk.Callback<TransactionResponse>() {
                @Override
                public void success(TransactionResponse transactionResponse) {
                    // Checked because the callback can run after the fragment detaches; the host
                    // must be a CitrusPaymentActivity for the cast to succeed.
                    if (getActivity() != null)
                        ((CitrusPaymentActivity) getActivity()).onPaymentComplete(transactionResponse);
                }

                @Override
                public void error(CitrusError citrusError) {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), citrusError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            };
            try {

                // Bundle.getInt returns 0 when "amount" is missing. The int is turned into a
                // string for Amount, so 499 becomes "499".
                int pricePayable=getActivity().getIntent().getExtras().getInt("amount");
                PaymentType.PGPayment pgPayment = new PaymentType.PGPayment(new Amount(String.valueOf(pricePayable)),
                        sharedPrefUtils.getCitrusBillUrl(),
                        cardOption,
                        new CitrusUser(citrusClient.getUserEmailId(), citrusClient.getUserMobileNumber()));
                citrusClient.pgPayment(pgPayment, callback);
            } catch (CitrusException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Checks in a fixed order (expiry picks, holder name, card number, CVV) and stops at the first
     * failure, showing one toast for it and returning false. True means every check passed.
     */
    public boolean isNextAvailable() {
        boolean isNextAvailable = false;
        // Position 0 is the "Month" or "Year" placeholder, so both spinners need a real pick.
        if (spinnerMonth.getSelectedItemPosition() != 0 && spinnerYear.getSelectedItemPosition() != 0) {
            // The name must contain a non-space character and consist only of letters, spaces,
            // periods, apostrophes and hyphens. A hyphenated or apostrophised name passes, while
            // any digit fails it.
            if (editTextCardName.getText().toString().trim().length() > 0 && Pattern.matches("^[\\p{L} .'-]+$", editTextCardName.getText())) {
                // Exactly 16 characters after removing spaces, and every one must be a digit.
                if (editTextCardNumber.getText().toString().replace(" ", "").trim().length() == 16 && isNumeric(editTextCardNumber.getText().toString().replace(" ", "").trim().toString())) {
                    if (editTextCardName.getText().toString().trim().length() > 0) {
                        // The CVV must be exactly 3 characters, all digits.
                        if (editTextCvv.getText().toString().trim().length() == 3 && isNumeric(editTextCvv.getText().toString().trim().toString())) {
                            isNextAvailable = true;
                        } else
                            Toast.makeText(getActivity(), "Incorrect CVV", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getActivity(), "Incorrect Name", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getActivity(), "Incorrect Card Number", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(getActivity(), "Incorrect Card Holder Name", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(getActivity(), "Select proper validity time", Toast.LENGTH_SHORT).show();
        return isNextAvailable;
    }

    /**
     * parseDouble rejects non-numeric text, including an empty string, and the regex then requires
     * digits only. "1234" passes, while "12.5" and "1e5" parse but fail the regex.
     */
    public boolean isNumeric(String str) {
        boolean isNumeric = false;
        try {
            Double.parseDouble(str);
            isNumeric = str.matches("[0-9]+");
        } catch (NumberFormatException nfe) {
            isNumeric = false;
        }
        return isNumeric;
    }

    public void setUpPaymentModel(String orderId) {
        CardOption cardOption;
        if (cType == CType.DEBIT) {
            cardOption = new DebitCardOption(editTextCardName.getText().toString().trim().toString(),
                    editTextCardNumber.getText().toString().trim().toString(),
                    editTextCvv.getText().toString().trim().toString(),
                    Month.getMonth(months.get(spinnerMonth.getSelectedItemPosition())),
                    Year.getYear(years.get(spinnerYear.getSelectedItemPosition())));
        } else {
            cardOption = new CreditCardOption(editTextCardName.getText().toString().trim().toString(),
                    editTextCardNumber.getText().toString().trim().toString(),
                    editTextCvv.getText().toString().trim().toString(),
                    Month.getMonth(months.get(spinnerMonth.getSelectedItemPosition())),
                    Year.getYear(years.get(spinnerYear.getSelectedItemPosition())));
        }
    }

    public boolean isAlpha(String name) {
        char[] chars = name.toCharArray();

        for (char c : chars) {
            if (!Character.isLetter(c)) {
                return false;
            }
        }

        return true;
    }

}
