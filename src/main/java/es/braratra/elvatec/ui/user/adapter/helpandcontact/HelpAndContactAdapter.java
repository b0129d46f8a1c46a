/*
 * Renders a help-and-contact list of HelpAndContactBO rows as either section titles or clickable
 * items. Each entry's getViewType() value picks the row layout and holder in onCreateViewHolder.
 * onBindViewHolder then copies the entry's text, icon, second line, online flag and click callback
 * into that holder. Both holder kinds share the Holder base, which binds annotated views and keeps
 * the row root as a ViewGroup. Click handling in ItemHolder reads back into the same list by
 * adapter position, so the list and the rows must stay in step.
 */
package es.braratra.elvatec.ui.user.adapter.helpandcontact;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.braratra.elvatec.R;
import es.braratra.elvatec.inditexanalytics.AnalyticsHelper;
import es.braratra.elvatec.util.ChatIndicatorUtils;
import es.braratra.elvatec.util.ViewUtils;
import es.braratra.elvatec.util.common.ContextCallback;

import java.util.List;

public class HelpAndContactAdapter extends RecyclerView.Adapter<HelpAndContactAdapter.Holder> {

    /**
     * Kept as the reference the caller passed, so its order and size are exactly what the rows
     * show.
     */
    private final List<HelpAndContactBO> mData;

    public HelpAndContactAdapter(List<HelpAndContactBO> data) {
        mData = data;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only Title.TYPE gets the title layout; any other view type falls through to the item
        // layout.
        if (viewType == HelpAndContactBO.Title.TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_help_title, parent, false);
            return new TitleHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_help_item, parent, false);
            return new ItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HelpAndContactBO data = mData.get(position);

        // The cast below relies on onCreateViewHolder having made a TitleHolder for exactly this
        // type.
        if (getItemViewType(position) == HelpAndContactBO.Title.TYPE) {
            ((TitleHolder) holder).setDesc(data.getDescRes());
        } else {
            ItemHolder ih = (ItemHolder) holder;
            ih.setDesc(data.getDescRes());
            ih.setIcon(data.getIconRes());
            ih.setAction(data.getClickListener());
            ih.setDescLine2(data.getDescLine2());
            ih.setOnline(data.isOnline());

            // The divider is hidden only for an item directly under a title. For the list [Title,
            // Item, Item], position 1 hides it and position 2 shows it; an item at position 0
            // shows it.
            boolean hasTitle = position > 0 && mData.get(position - 1).getViewType() == HelpAndContactBO.Title.TYPE;
            ih.setTopDividerVisibility(hasTitle ? View.GONE : View.VISIBLE);

        }
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Section header row that shows only a string resource.
     */
    public class TitleHolder extends Holder {

        @BindView(R.id.row_help_title_desc)
        TextView mDesc;

        public TitleHolder(View view) {
            super(view);

        }

        public void setDesc(int desc) {
            mDesc.setText(desc);
        }
    }

    /**
     * Clickable row with an icon, one or two lines of text, a top divider and an optional online
     * indicator.
     */
    public class ItemHolder extends Holder {

        @BindView(R.id.row_help_item_icon)
        ImageView mIcon;

        @BindView(R.id.row_help_item_desc)
        TextView mDesc;

        @BindView(R.id.row_help_item_desc_line2)
        TextView mDescLine2;

        @BindView(R.id.row_help_item_top_divider)
        View mTopDivider;

        /**
         * These three views exist only in layouts that include the online indicator, so each may
         * stay null.
         */
        @Nullable
        @BindView(R.id.widget_online_indicator__container)
        View mStatusContainer;

        @Nullable
        @BindView(R.id.widget_online_indicator__status__dot_img)
        ImageView mStatusDotImg;

        @Nullable
        @BindView(R.id.widget_online_indicator__status__text)
        TextView mStatusText;

        /**
         * The callback for the current binding; the click listener reads it when tapped, so a
         * rebound holder runs its new entry's action.
         */
        private ContextCallback mAction;

        public ItemHolder(View view) {
            super(view);
        }

        public void setIcon(int icon) {
            // Resource id 0 means no icon, the default from HelpAndContactBO.getIconRes, so the
            // image view is hidden instead of loaded.
            if (icon == 0) {
                ViewUtils.setVisible(false, mIcon);
            } else {
                ViewUtils.setVisible(true, mIcon);
                mIcon.setImageResource(icon);
            }
        }

        public void setDesc(int desc) {
            mDesc.setText(desc);
        }

        public void setTopDividerVisibility(int visibility) {
            mTopDivider.setVisibility(visibility);
        }

        /**
         * A null or empty second line hides the view so the row keeps its one-line height.
         */
        public void setDescLine2(String desc) {
            if (!TextUtils.isEmpty(desc)) {
                mDescLine2.setVisibility(View.VISIBLE);
                mDescLine2.setText(desc);
            } else {
                mDescLine2.setVisibility(View.GONE);
            }
        }

        public void setAction(ContextCallback action) {
            mAction = action;
            // A fresh listener replaces the previous one on every bind; it runs the action with
            // the row's context and then reports the chat click.
            mView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mAction != null && mView != null) {
                        mAction.call(mView.getContext());

                        onChatClick();
                    }
                }
            });
        }

        /**
         * Only runs when all three indicator views are present; a null isOnline is passed through
         * unchanged.
         */
        public void setOnline(Boolean isOnline) {
            if (mStatusDotImg != null && mStatusText != null && mStatusContainer != null) {
                ChatIndicatorUtils.setOnline(mStatusDotImg, mStatusText, mStatusContainer, isOnline);
            }
        }

        private void onChatClick() {
            // NO_POSITION while the row is being removed or its data is pending, in which case
            // nothing is tracked.
            final int position = getAdapterPosition();

            if (RecyclerView.NO_POSITION != position) {
                HelpAndContactBO data = mData.get(position);

                // Only entries built with an online flag return a non-null isOnline, so only those
                // clicks count as chat clicks.
                if (data != null && data.isOnline() != null) {
                    AnalyticsHelper.INSTANCE.onContactChatClicked();
                }
            }
        }
    }

    /**
     * Base holder that binds the annotated fields of the runtime subclass and keeps the root view.
     */
    public class Holder extends RecyclerView.ViewHolder {

        ViewGroup mView;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The row layout's root must be a ViewGroup or this cast throws.
            mView = (ViewGroup) view;
        }

        public ViewGroup getView() {
            return mView;
        }
    }

}
