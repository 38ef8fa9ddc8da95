/*
 * Shows saved payment cards with a bank label, holder name, formatted number and a brand logo
 * chosen from the card type, and hands the card to an onInteractionListener when its pay button is
 * tapped. Rows are recycled through a ViewHolder stored in each row's tag.
 */
package com.teldevik.appbuilder.onlineorders.payment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.teldevik.appbuilder.onlineorders.payment.mobikwik.models.Card;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

import java.util.List;

public class SavedCardListAdapter extends ArrayAdapter<Card> {

    List<Card> cards;
    int layoutResourceId;
    Context context;
    onInteractionListener onInteractionListener;

    /**
     * The resource passed in goes to the superclass and is stored, but getView always inflates
     * layout_saved_card_list_item; objects backs getCount and row binding.
     */
    public SavedCardListAdapter(Context context, int resource, List<Card> objects, onInteractionListener onInteractionListener) {
        super(context, resource, objects);
        this.context = context;
        this.layoutResourceId = resource;
        this.cards = objects;
        this.onInteractionListener = onInteractionListener;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        // Views are looked up only for a freshly inflated row; a recycled row returns its holder
        // from getTag.
        if (convertView == null) {

            convertView = inflater.inflate(
                    R.layout.layout_saved_card_list_item, null, false);

            holder = new ViewHolder();

            holder.cardImage = (ImageView) convertView.findViewById(R.id.img_card);

            holder.textCardBank = (CustomFontTextView) convertView.findViewById(R.id.txt_card_bank);

            holder.textCardBuyer = (CustomFontTextView) convertView.findViewById(R.id.txt_card_buyer);

            holder.textCardNumber = (CustomFontTextView) convertView.findViewById(R.id.txt_card_number);

            holder.btnPay = (CustomFontButton) convertView.findViewById(R.id.btn_pay);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Card card = cards.get(position);

        // The card type serves as the bank label and also picks the logo below.
        holder.textCardBank.setText(card.getCardType());
        holder.textCardBuyer.setText(card.getCardHolderName());
        holder.textCardNumber.setText(card.getFormattedCardNum());

        // Matching ignores case, so "VISA" and "Visa" both select the visa image; any type other
        // than the four names, such as "maestro", falls to card_placeholder. The visa and discover
        // images come from the Citrus library's resources, the others from the app's own.
        if(card.getCardType().equalsIgnoreCase("visa")){
            holder.cardImage.setImageResource(com.citrus.library.R.drawable.visa);
        }
        else if(card.getCardType().equalsIgnoreCase("mastercard")){
            holder.cardImage.setImageResource(R.drawable.mastercard);
        }
        else if(card.getCardType().equalsIgnoreCase("discover")){
            holder.cardImage.setImageResource(com.citrus.library.R.drawable.discover);
        }
        else if(card.getCardType().equalsIgnoreCase("american express")){
            holder.cardImage.setImageResource(R.drawable.american_express);
        }
        else {
            holder.cardImage.setImageResource(R.drawable.card_placeholder);
        }

        // The listener is set again on each bind so a recycled row's button reports the card now
        // at this position, captured as the final card, not the card it showed before.
        holder.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onInteractionListener.onCardClicked(card);
            }
        });
        return convertView;
    }

    static class ViewHolder {

        ImageView cardImage;
        CustomFontTextView textCardBank;
        CustomFontTextView textCardBuyer;
        CustomFontTextView textCardNumber;
        CustomFontButton btnPay;
    }

    /**
     * Receives the Card whose pay button was tapped; the adapter calls it only from that button.
     */
    public interface onInteractionListener{
        void onCardClicked(Card card);
    }
}
