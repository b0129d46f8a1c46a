/*
 * Holds a fixed list of bookings for a RecyclerView and leaves row creation and drawing to
 * subclasses. onBindViewHolder passes each booking, the click listener and the injected
 * multimediaManager to the abstract ViewHolder.bind, which a subclass implements.
 */
package es.braratra.elvatec.ui.book.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import es.braratra.elvatec.data.bo.BookingBO;
import es.braratra.elvatec.manager.MultimediaManager;

/**
 * The user's bookings, one row each; the brand's subclass makes and draws the rows. A tap on a row
 * tells its position.
 */
public abstract class BookingListAdapter extends RecyclerView.Adapter<BookingListAdapter.ViewHolder> {

    /**
     * Field injection: this stays null until a component injects the adapter, and bind receives
     * whatever it holds at that moment.
     */
    @Inject
    MultimediaManager multimediaManager;

    /**
     * Kept as given, not copied. Changes to the caller's list reach the screen only after a notify
     * call on the adapter.
     */
    private final List<BookingBO> bookings;
    private final OnItemClickListener onItemClickListener;

    public BookingListAdapter(List<BookingBO> bookings, OnItemClickListener onItemClickListener) {
        this.bookings = bookings;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(bookings.get(position), onItemClickListener, multimediaManager);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return bookings != null ? bookings.size() : 0;
    }

    public BookingBO getItem(int position) {
        // Throws, as List.get does, for a position outside the list.
        return bookings.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Not static, so each holder is tied to an instance of the enclosing adapter.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(BookingBO booking, OnItemClickListener onItemClickListener, MultimediaManager multimediaManager);
    }
}
