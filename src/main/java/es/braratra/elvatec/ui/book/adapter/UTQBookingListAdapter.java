/*
 * Turns a list of bookings into rows showing the start date, locator number, status, price and a
 * product image, built on BookingListAdapter. The constructor injects SessionData and
 * FormatManager through DIManager right after the parent constructor. onCreateViewHolder inflates
 * the row layout into a ViewHolder whose views ButterKnife binds, and bind fills those views from
 * one booking. Status, price and image all come from the first store item of each booking.
 */
package es.braratra.elvatec.ui.book.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import es.braratra.elvatec.R;
import es.braratra.elvatec.constants.enums.XMediaLocation;
import es.braratra.elvatec.data.SessionData;
import es.braratra.elvatec.data.bo.BookingBO;
import es.braratra.elvatec.data.bo.BookingStoreItemBO;
import es.braratra.elvatec.di.DIManager;
import es.braratra.elvatec.manager.MultimediaManager;
import es.braratra.elvatec.util.BookingUtils;
import es.braratra.elvatec.util.FormatManager;
import es.braratra.elvatec.util.ResourceUtil;

import java.util.List;

import javax.inject.Inject;

import elvatec.sdos.es.imageloader.extensions.ImageLoaderExtension;

/**
 * Booking  list adapter for UTQ.
 */
public class UTQBookingListAdapter extends BookingListAdapter {

    @Inject
    SessionData mSessionData;
    @Inject
    FormatManager formatManager;

    /**
     * Injection runs inside the constructor, so formatManager is already set before the inner
     * ViewHolder's bind reads it through the enclosing adapter.
     */
    public UTQBookingListAdapter(List<BookingBO> bookings, OnItemClickListener onItemClickListener) {
        super(bookings, onItemClickListener);
        DIManager.getAppComponent().inject(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null root, so layout params declared on the row layout's root
        // are not applied from the RecyclerView parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_booking_item, null);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BookingListAdapter.ViewHolder {

        @BindView(R.id.row_booking__label__image)
        SimpleDraweeView mImage;
        @BindView(R.id.row_booking__label__date)
        TextView mDate;
        @BindView(R.id.row_booking__label__num)
        TextView mNum;
        @BindView(R.id.row_booking__label__state)
        TextView mState;
        @BindView(R.id.row_booking__label__price)
        TextView mPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reads only get(0) of the booking's store items, so a booking with an empty list throws
         * here. Status text and status color are both derived from the same status code, so they
         * always match each other.
         */
        public void bind(BookingBO booking, final OnItemClickListener onItemClickListener, MultimediaManager multimediaManager) {

            BookingStoreItemBO bookingStoreItem = booking.getBookingStoreItems().get(0);

            mDate.setText(FormatManager.getSimpleDate(booking.getStartDate()));
            mNum.setText(ResourceUtil.getString(R.string.no_, booking.getLocator()));
            mState.setText(ResourceUtil.getString(BookingUtils.getStatusStringIdByCode(bookingStoreItem.getBookingStatus())));
            mState.setTextColor(ResourceUtil.getColor(BookingUtils.getStatusColorIdByCode(bookingStoreItem.getBookingStatus())));

            // Price text is shown only when BookingUtils returns a price for the item; otherwise it is cleared.
            if (BookingUtils.getPrice(bookingStoreItem.getCatentry()) != null) {
                // BookingUtils.getPrice is called a second time here, after the null check, to get
                // the value that is formatted.
                mPrice.setText(formatManager.getFormattedPrice(BookingUtils.getPrice(bookingStoreItem.getCatentry())));
            } else {
                mPrice.setText(null);
            }

            // The image URL is asked for the CHECKOUT media location and the item's own color id,
            // and mImage is passed in alongside; the result is then loaded into the same view.
            String strImage = multimediaManager.getProductGridImageUrl(bookingStoreItem.getCatentry(), XMediaLocation.CHECKOUT, bookingStoreItem.getCatentry().getColorId(), mImage);
            ImageLoaderExtension.loadImage(mImage, strImage);

            // The click reports getLayoutPosition() at the moment of the click, not the position
            // at bind time. A null listener makes the click do nothing.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

}
