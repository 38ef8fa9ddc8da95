/*
 * Shows a message with a retry button, and a tap replaces the content of main_frame with the
 * fragment passed to newInstance. Both values live only in plain fields, not in arguments, so an
 * instance rebuilt by the system has them null.
 */
package com.teldevik.appbuilder.tablereservation.presentation.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import in.i63.timetotiffin.R;

public class RetryFragment extends Fragment {

    private Fragment fragmentToRetry;
    private String retryMsg;

    public static RetryFragment newInstance(String retryMsg, Fragment fragmentToRetry) {
        RetryFragment fragment = new RetryFragment();
        fragment.fragmentToRetry = fragmentToRetry;
        fragment.retryMsg = retryMsg;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_retry, container, false);
        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));

        TextView retryMsgTv = (TextView)rootView.findViewById(R.id.retry_msg);
        retryMsgTv.setText(retryMsg);

        Button retryBtn = (Button)rootView.findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // disallowAddToBackStack keeps the swap off the back stack, so back never returns
                // to the retry screen.
                getFragmentManager().beginTransaction()
                        .replace(R.id.main_frame, fragmentToRetry)
                        .disallowAddToBackStack()
                        .commit();
            }
        });
        return rootView;
    }


}
