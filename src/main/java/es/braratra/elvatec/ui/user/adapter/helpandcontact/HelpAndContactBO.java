/*
 * Models the entries of the help-and-contact list: each entry reports its row type, a description
 * string resource, an optional second line, an icon resource, an online flag and a click callback.
 * Title rows have type 0, no icon, no online flag and a do-nothing callback. Item rows have type 1
 * and carry an icon, a callback and, depending on the constructor, an online flag or a second
 * line.
 */
package es.braratra.elvatec.ui.user.adapter.helpandcontact;

import android.content.Context;

import es.braratra.elvatec.util.common.ContextCallback;

public abstract class HelpAndContactBO {

    /**
     * The adapter compares this with Title.TYPE to choose both layout and holder.
     */
    public abstract int getViewType();

    int mDescRes;
    /**
     * Null unless set through the Item constructor that takes it; the adapter hides the second
     * line for null.
     */
    String mDescLine2 = null;

    int getDescRes() {
        return mDescRes;
    }

    /**
     * 0 stands for no icon; only Item overrides this.
     */
    public int getIconRes() {
        return 0;
    }

    /**
     * Null means the row shows no online status and its clicks are not tracked as chat clicks.
     */
    public abstract Boolean isOnline();

    public abstract ContextCallback getClickListener();

    public String getDescLine2() {
        return mDescLine2;
    }

    /**
     * Shared no-op callback so titles hand out a non-null listener.
     */
    static final ContextCallback NULL_ACTIVITY_CALLBACK = new ContextCallback() {
        @Override
        public void call(Context activity) {
            //NO IMPLEMENTATION
        }
    };

    public static class Title extends HelpAndContactBO {

        public static final int TYPE = 0;

        public Title(int desc) {
            mDescRes = desc;
        }

        @Override
        public ContextCallback getClickListener() {
            return NULL_ACTIVITY_CALLBACK;
        }

        @Override
        public int getViewType() {
            return TYPE;
        }

        @Override
        public Boolean isOnline() {
            return null;
        }

    }

    public static class Item extends HelpAndContactBO {

        private int mIconRes;
        private ContextCallback mClickListener;
        public static final int TYPE = 1;
        /**
         * Stays null unless the constructor that takes an online flag is used; the boxed flag is
         * then never null.
         */
        Boolean mIsOnline = null;

        public Item(int descRes, int iconRes, ContextCallback action) {
            mIconRes = iconRes;
            mClickListener = action;
            mDescRes = descRes;
        }

        public Item(int descRes, int iconRes, boolean isOnline, ContextCallback action) {
            mIconRes = iconRes;
            mClickListener = action;
            mDescRes = descRes;
            mIsOnline = isOnline;
        }

        /**
         * Delegates to the three-argument constructor, then adds the second line.
         */
        public Item(int descRes, String descLine2, int iconRes, ContextCallback action) {
            this(descRes, iconRes, action);
            mDescLine2 = descLine2;
        }

        /**
         * Item with no icon; iconRes 0 makes the row hide its image.
         */
        public Item(int desc, ContextCallback action) {
            mIconRes = 0;
            mClickListener = action;
            mDescRes = desc;
        }

        @Override
        public int getViewType() {
            return TYPE;
        }

        @Override
        public Boolean isOnline() {
            return mIsOnline;
        }

        @Override
        public ContextCallback getClickListener() {
            return mClickListener;
        }

        @Override
        public int getIconRes() {
            return mIconRes;
        }

    }

}
