/*
 * Lists the user's addresses for the current store, fetched through GetWsUserAddressBookUC and run
 * by the injected UseCaseHandler with no presenter in between. initializeView attaches the inner
 * AddressAdapter and starts the first request. requestAddresses shows the spinner, and both of its
 * callbacks hide it and pass a list to setAddresses, which refills the adapter and toggles the
 * empty label. Row clicks and the add button open EditAddressActivity under
 * REQUEST_CODE_EDIT_ADDRESS, and onActivityResult repeats the request when that screen answers
 * RESULT_OK.
 */
package es.braratra.elvatec.ui.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;
import es.braratra.elvatec.R;
import es.braratra.elvatec.data.bo.AddressBO;
import es.braratra.elvatec.data.bo.UseCaseErrorBO;
import es.braratra.elvatec.di.components.AppComponent;
import es.braratra.elvatec.task.usecases.GetWsUserAddressBookUC;
import es.braratra.elvatec.task.usecases.base.UseCaseHandler;
import es.braratra.elvatec.task.usecases.base.UseCaseUiCallback;
import es.braratra.elvatec.ui.base.BaseContract;
import es.braratra.elvatec.ui.base.QuaravoFragment;
import es.braratra.elvatec.ui.user.activity.EditAddressActivity;
import es.braratra.elvatec.util.DialogUtils;
import es.braratra.elvatec.util.StoreUtils;
import es.braratra.elvatec.util.ViewUtils;

/**
 * The user's address book, as the server keeps it: each address (name, street, zip code and city;
 * the main one marked) opens the form to change it, and "add" opens an empty one. The book is read
 * again when the form saved.
 */
public class AddressBookFragment extends QuaravoFragment {

    /**
     * Matched in onActivityResult: any other request code, or a cancelled edit, leaves the list as
     * it is.
     */
    static final int REQUEST_CODE_EDIT_ADDRESS = 5201;

    @BindView(R.id.address_book__list__addresses)
    RecyclerView addressList;
    @BindView(R.id.address_book__label__empty)
    View emptyLabel;
    @BindView(R.id.address_book__loading)
    View loadingView;

    @Inject
    UseCaseHandler useCaseHandler;
    @Inject
    GetWsUserAddressBookUC getWsUserAddressBookUC;

    /**
     * Owns the rows' data and is created with the fragment, so getAddresses reads it whether or
     * not a request has finished.
     */
    private final AddressAdapter adapter = new AddressAdapter();

    public static AddressBookFragment newInstance() {
        return new AddressBookFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_address_book;
    }

    @Override
    protected void injection(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        return null;
    }

    @Override
    protected void initializeView() {
        addressList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached before the request starts, so the callback only has to fill it.
        addressList.setAdapter(adapter);
        requestAddresses();
    }

    private void requestAddresses() {
        ViewUtils.setVisible(true, loadingView);
        GetWsUserAddressBookUC.RequestValues requestValues = new GetWsUserAddressBookUC.RequestValues();
        requestValues.storeId = StoreUtils.getStoreId();
        useCaseHandler.execute(getWsUserAddressBookUC, requestValues, new UseCaseUiCallback<GetWsUserAddressBookUC.ResponseValue>() {
            @Override
            protected void onUiSuccess(GetWsUserAddressBookUC.ResponseValue response) {
                // The answer can arrive after the fragment is gone or has lost its view. The bound
                // views are then unusable, so the result is dropped.
                if (ViewUtils.canUse(AddressBookFragment.this) && getView() != null) {
                    ViewUtils.setVisible(false, loadingView);
                    setAddresses(response.getAddressList());
                }
            }

            @Override
            protected void onUiError(UseCaseErrorBO error) {
                if (ViewUtils.canUse(AddressBookFragment.this) && getView() != null) {
                    ViewUtils.setVisible(false, loadingView);
                    // A failed read shows an empty book, which also shows the empty label, plus a
                    // dialog with the error's description, or default_error when that is empty.
                    setAddresses(new ArrayList<>());
                    DialogUtils.createOkDialog(getActivity(), TextUtils.isEmpty(error.getDescription())
                            ? getString(R.string.default_error) : error.getDescription(), true, null).show();
                }
            }
        });
    }

    private void setAddresses(List<AddressBO> addresses) {
        adapter.setAddresses(addresses);
        // Expects a non-null list. An empty one shows the empty label instead of rows.
        ViewUtils.setVisible(addresses.isEmpty(), emptyLabel);
    }

    /**
     * The addresses shown.
     */
    public List<AddressBO> getAddresses() {
        // Returns the adapter's own list, not a copy, so it changes on every refill.
        return adapter.addresses;
    }

    @OnClick(R.id.address_book__btn__add)
    void onAddAddressClick() {
        // Passes no address, unlike onAddressClick. Both use the same request code, so a save from
        // either reloads the list.
        EditAddressActivity.startActivityForResult(this, REQUEST_CODE_EDIT_ADDRESS, null, false);
    }

    void onAddressClick(AddressBO address) {
        EditAddressActivity.startActivityForResult(this, REQUEST_CODE_EDIT_ADDRESS, address, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EDIT_ADDRESS && resultCode == Activity.RESULT_OK) {
            requestAddresses();
        }
    }

    private class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> {

        private final List<AddressBO> addresses = new ArrayList<>();

        void setAddresses(List<AddressBO> newAddresses) {
            // Clears and copies, so the caller's list is not kept. notifyDataSetChanged then
            // redraws every row, because no per-item change is computed.
            addresses.clear();
            addresses.addAll(newAddresses);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_address_book, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
            AddressBO address = addresses.get(position);
            holder.name.setText(address.getFullName());
            // Null lines count as none. Lines are joined with a comma: ["Main St 1", "Floor 2"]
            // gives "Main St 1, Floor 2".
            List<String> lines = address.getAddressLines() != null ? address.getAddressLines() : new ArrayList<>();
            holder.street.setText(TextUtils.join(", ", lines));
            // Zip code and city are joined by a space, with nulls made empty, and trim drops the
            // spare space when one is missing: zip 28001 with no city gives "28001".
            holder.city.setText(TextUtils.join(" ", new String[]{nonNull(address.getZipCode()), nonNull(address.getCity())}).trim());
            // Setting the visibility both ways also hides the label again on a recycled row that
            // showed it before.
            ViewUtils.setVisible(address.isPrimaryAddress(), holder.mainLabel);
            // The lambda captures this row's address, so each bind gives a recycled holder a fresh
            // listener.
            holder.itemView.setOnClickListener(v -> onAddressClick(address));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }

    /**
     * Keeps TextUtils.join from writing the text "null" into the city line, since it appends each
     * element as it is.
     */
    private static String nonNull(String text) {
        return text != null ? text : "";
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView street;
        final TextView city;
        final View mainLabel;

        /**
         * The row's views are looked up once per holder, so binding does not search the layout
         * again.
         */
        AddressViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.row_address_book__label__name);
            street = view.findViewById(R.id.row_address_book__label__street);
            city = view.findViewById(R.id.row_address_book__label__city);
            mainLabel = view.findViewById(R.id.row_address_book__label__main);
        }
    }
}
