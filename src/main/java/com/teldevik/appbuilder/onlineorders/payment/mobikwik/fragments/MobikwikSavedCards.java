/*
 * Shows the user's saved cards in a list and opens a CVV entry screen for the card the user taps.
 * When the view is created, the fragment asks MobikwikManager to fetch cards for the phone number
 * stored in shared preferences. The result arrives later as a FetchCardResponse on the default
 * EventBus. onEvent then copies it into the list that backs the adapter. The fragment is
 * registered on the bus from onAttach until onDestroy, which covers the fetch it issues in
 * onCreateView.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.payment.adapters.SavedCardListAdapter;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.managers.MobikwikManager;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.Card;
import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.FetchCardResponse;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.util.ArrayList;
import java.util.List;

public class MobikwikSavedCards extends Fragment {

    @Bind(R.id.list_view)
    ListView listView;

    SavedCardListAdapter savedCardListAdapter;

    /**
     * The same list instance is handed to the adapter, so onEvent changes it in place with clear
     * and addAll and never replaces it; replacing it would leave the adapter showing the old list.
     */
    List<Card> cardList;

    EventBus eventBus;

    MobikwikManager mobikwikManager;

    SharedPrefUtils sharedPrefUtils;

    /**
     * Uses add rather than replace, so this fragment stays under the CVV fragment and pressing
     * back returns to it; commitAllowingStateLoss lets the transaction go ahead even after the
     * activity's state has been saved.
     */
    private SavedCardListAdapter.onInteractionListener onInteractionListener =new SavedCardListAdapter.onInteractionListener() {
        @Override
        public void onCardClicked(Card card) {
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_frame, MobikwikSavedCardCvvFragment.newInstance(card))
                    .addToBackStack(null).commitAllowingStateLoss();
        }
    };

    public MobikwikSavedCards() {

    }

    public static MobikwikSavedCards newInstance() {
        MobikwikSavedCards fragment = new MobikwikSavedCards();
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
                R.layout.fragment_mobikwik_saved_cards, container, false);
        ButterKnife.bind(this, rootView);

        rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));

        // Must be created before the adapter and before any FetchCardResponse reaches onEvent,
        // which clears and fills it.
        cardList = new ArrayList<>();
        sharedPrefUtils = new SharedPrefUtils(getActivity());
        mobikwikManager = MobikwikManager.getInstance(getActivity());
        // The request only starts the fetch; the cards come back through onEvent, and only when
        // the manager posts a response.
        mobikwikManager.fetchSavedCards(sharedPrefUtils.getMobikwikUserPhone());
        sharedPrefUtils = new SharedPrefUtils(getActivity());
        savedCardListAdapter = new SavedCardListAdapter(getActivity(), R.layout.layout_saved_card_list_item, cardList, onInteractionListener);

        listView.setAdapter(savedCardListAdapter);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        eventBus = EventBus.getDefault();
        // Registering here, before onCreateView runs, means the response to the fetch started
        // there has a subscriber when it is posted.
        eventBus.register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView means events posted after the view
        // is torn down still reach onEvent.
        eventBus.unregister(this);
    }

    /**
     * greenrobot EventBus delivers to onEvent by parameter type, so this receives every
     * FetchCardResponse posted on the default bus; the manager posts one only when the status code
     * is "0".
     */
    public void onEvent(FetchCardResponse fetchCardResponse) {
        cardList.clear();
        cardList.addAll(fetchCardResponse.getCardDetails().getCards());
        // The list has already been cleared at this point, so an empty response shows this toast
        // and also empties the list on screen.
        if (cardList.size() == 0) {
            Toast.makeText(getActivity(), "Sorry, You have no cards saved!", Toast.LENGTH_SHORT).show();
        }
        savedCardListAdapter.notifyDataSetChanged();
    }

}
