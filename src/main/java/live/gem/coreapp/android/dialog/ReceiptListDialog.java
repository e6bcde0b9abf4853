/*
 * Shows receipts in a vertical RecyclerView through ReceiptRecyclerViewAdapter, with the dialog
 * itself as the adapter's click listener. newInstance stores the list and the listener,
 * onViewReady wires the adapter and fills it, and a row tap travels adapter, onItemClick, then the
 * caller's ClickListener. The close button only dismisses.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.adapter.ReceiptRecyclerViewAdapter;
import live.gem.coreapp.data.model.api.ReceiptModel;
import live.gem.coreapp.vendor.android.base.BaseDialog;

/**
 * Lists a booking's receipts. A tap hands the receipt to the listener and closes the dialog.
 */
public class ReceiptListDialog extends BaseDialog implements View.OnClickListener, ReceiptRecyclerViewAdapter.ClickListener {

    /**
     * The receipt arrives typed as Object; onItemClick below passes a ReceiptModel.
     */
    public interface ClickListener {
        void onItemClick(Object data);
    }

    public static final String TAG = ReceiptListDialog.class.getName().toString();

    @BindView(R.id.closeBTN)
    View closeBTN;

    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;

    private List<ReceiptModel> receipts;
    private ClickListener clickListener;

    public static ReceiptListDialog newInstance(List<ReceiptModel> receipts, ClickListener clickListener) {
        ReceiptListDialog dialog = new ReceiptListDialog();
        // Stored by reference; a null list is allowed and leaves the adapter empty.
        dialog.receipts = receipts;
        dialog.clickListener = clickListener;
        return dialog;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_receipt_list;
    }

    @Override
    public void onViewReady() {
        closeBTN.setOnClickListener(this);

        ReceiptRecyclerViewAdapter receiptRecyclerViewAdapter = new ReceiptRecyclerViewAdapter(getContext());
        // Routing taps through this dialog lets it dismiss itself after forwarding.
        receiptRecyclerViewAdapter.setClickListener(this);
        // A RecyclerView with no layout manager lays out no rows, so this must be set before rows
        // can show.
        defaultRV.setLayoutManager(new LinearLayoutManager(getContext()));
        defaultRV.setAdapter(receiptRecyclerViewAdapter);
        if (receipts != null) {
            receiptRecyclerViewAdapter.setNewData(receipts);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the full-size window is applied again whenever the dialog
        // returns to the foreground.
        setDialogMatchParent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBTN:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(ReceiptModel receiptModel) {
        // A missing listener still closes the dialog on tap.
        if (clickListener != null) {
            clickListener.onItemClick(receiptModel);
        }
        dismiss();
    }
}
