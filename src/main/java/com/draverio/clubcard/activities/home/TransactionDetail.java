/*
 * Shows one user transaction as a vertical list of label and value rows. onCreate reads the
 * transaction as JSON from the intent extra "transaction" and parses it with Gson into a
 * UserTransaction. It closes the screen when the extra is missing or parses to null. initData then
 * turns the object's fields into TransactionItem rows in a fixed order and hands them to a
 * TransactionItemAdapter, while the back view only finishes the activity.
 */
package com.draverio.clubcard.activities.home;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.transactions.TransactionItemAdapter;
import com.draverio.clubcard.models.transactions.TransactionItem;
import com.draverio.clubcard.models.transactions.UserTransaction;
import com.draverio.clubcard.tools.helper.Routes;
import com.draverio.clubcard.tools.helper.S;

import java.util.ArrayList;
import java.util.List;

public class TransactionDetail extends AppCompatActivity {
    @BindView(R.id.back)
    View back;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private UserTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        // Binding must follow setContentView because the views are looked up in the window's decor
        // view.
        ButterKnife.bind(this);
        if (getIntent().hasExtra("transaction")){
            String transactionJson = getIntent().getStringExtra("transaction");
            // Gson returns null for a null or empty JSON string, which leads to the finish branch
            // below. Malformed JSON throws instead of returning null.
            transaction = new Gson().fromJson(transactionJson, UserTransaction.class);
            if (transaction != null){
                initData();
            }else{
                // finish does not end onCreate, so the back listener is still set, and the null
                // check further down keeps initData from running without a transaction.
                finish();
            }
        }else{
            finish();
        }

        back.setOnClickListener(v -> {
            finish();
        });

        if (transaction != null)
            initData();
    }

    /**
     * Rows are added in the same order every time, including rows whose value is empty or null, so
     * every transaction shows the same labels. Only the delivery rows depend on the delivery type.
     */
    private void initData() {
        List<TransactionItem> transactionItems = new ArrayList<>();
        transactionItems.add(new TransactionItem().setName("İşlem Tarihi:").setValue(transaction.getTransactionDate()));
        transactionItems.add(new TransactionItem().setName("İşlem Adı:").setValue(transaction.getTransactionTypeName()));

        // When S.isInteger accepts the point, it is printed through an int cast that drops any
        // fraction, so 25.0 shows as 25. Otherwise the value is concatenated as it is.
        if (S.isInteger(transaction.getPoint()))
            transactionItems.add(new TransactionItem().setName("Puan:").setValue(String.format("%d", (int)transaction.getPoint())));
        else
            transactionItems.add(new TransactionItem().setName("Puan:").setValue(transaction.getPoint() + ""));

        transactionItems.add(new TransactionItem().setName("Açıklama:").setValue(transaction.getDescription()));
        transactionItems.add(new TransactionItem().setName("Ürün Adı:").setValue(transaction.getProductName()));
        transactionItems.add(new TransactionItem().setName("Kod:").setValue(transaction.getCode()));
        transactionItems.add(new TransactionItem().setName("Kampanya Adı:").setValue(transaction.getCampaignName()));
        transactionItems.add(new TransactionItem().setName("Hediye Adı:").setValue(transaction.getGiftName()));

        // SMS and PHONE deliveries put getGiftValueToBenefit under the GSM number label, and
        // ADDRESS and PLATE put it under the delivery address label. Each pairs it with an empty
        // row for the other label, and any other delivery type adds neither row.
        if (transaction.getGiftDeliverTypeId() == Routes.DeliverType.SMS || transaction.getGiftDeliverTypeId() == Routes.DeliverType.PHONE){
            transactionItems.add(new TransactionItem().setName(getResources().getString(R.string.gsm_no)+":").setValue(transaction.getGiftValueToBenefit()));
            transactionItems.add(new TransactionItem().setName("Gönderi Adresi:").setValue(""));
        }else if (transaction.getGiftDeliverTypeId() == Routes.DeliverType.ADDRESS){
            transactionItems.add(new TransactionItem().setName(getResources().getString(R.string.gsm_no)+":").setValue(""));
            transactionItems.add(new TransactionItem().setName("Gönderi Adresi:").setValue(transaction.getGiftValueToBenefit()));
        }else if (transaction.getGiftDeliverTypeId() == Routes.DeliverType.PLATE){
            transactionItems.add(new TransactionItem().setName(getResources().getString(R.string.gsm_no)+":").setValue(""));
            transactionItems.add(new TransactionItem().setName("Gönderi Adresi:").setValue(transaction.getGiftValueToBenefit()));
        }

        transactionItems.add(new TransactionItem().setName("Hediye Sipariş Durumu:").setValue(transaction.getGiftOrderTypeStatusName()));

        transactionItems.add(new TransactionItem().setName("Red Sebebi:").setValue(transaction.getCodeRejectionTypeName()));

        transactionItems.add(new TransactionItem().setName("Son Kul. Tarihi:").setValue(transaction.getGiftSKT()));

        // Each run sets a new adapter and layout manager, which replace any rows already shown.
        TransactionItemAdapter adapter = new TransactionItemAdapter(this, transactionItems);

        recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler_view.setAdapter(adapter);
    }
}
