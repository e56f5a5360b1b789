/*
 * Lists products for a chosen category, with live text search, a sort toggle and a bottom bar that
 * hands navigation back to MainActivity. onCreate loads category 0 at once and fills the spinner
 * with a single default entry. It then fetches the real categories into a ListDialog opened from
 * category_spinner_button. Picking a category stores it and reloads products; each load builds a
 * new ProductPointAdapter and reapplies the current search text. empty_text is toggled both by
 * load results and by the adapter's empty listener after filtering.
 */
package com.draverio.clubcard.activities.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.base.BaseActivity;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.adapters.products.ProductPointAdapter;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.list.products.Product;
import com.draverio.clubcard.models.list.products.ProductCategory;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.tools.view.ListDialog;
import com.draverio.clubcard.viewmodels.ListViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductPointsActivity extends BaseActivity {


    @BindView(R.id.code_container)
    View code_container;
    @BindView(R.id.home_container)
    View home_container;
    @BindView(R.id.gift_container)
    View gift_container;
    @BindView(R.id.message_container)
    View message_container;
    @BindView(R.id.profile_icon_container)
    View profile_icon_container;
    @BindView(R.id.search_bar)
    SearchView search_bar;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.category_spinner)
    Spinner category_spinner;
    @BindView(R.id.category_spinner_button)
    Button category_spinner_button;
    @BindView(R.id.sort_text)
    TextView sort_text;
    @BindView(R.id.empty_text)
    TextView empty_text;
    /**
     * Starts true, but sortClick flips it before sorting, so the first tap sorts in descending
     * order.
     */
    private boolean ascending = true;
    private ListDialog listDialog;
    /**
     * Null until the user picks from the dialog; until then the button shows the default entry's
     * name.
     */
    private ProductCategory selectedCategory;
    private boolean isFirst = true;
    ProgressPanel progressPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero transition resources disable the enter animation; the finish override does the same
        // on exit.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_product_points);
        ButterKnife.bind(this);
        // Id 0 matches the default entry built in initDefaultCategory and initCategories, so the
        // first list is the one for that entry.
        getProducts(0);

        // Each bottom-bar item returns a page index from 0 to 4 to the caller instead of opening a
        // screen itself.
        home_container.setOnClickListener(view -> select(0));
        message_container.setOnClickListener(view -> select(1));
        code_container.setOnClickListener(view -> select(2));
        gift_container.setOnClickListener(view -> select(3));
        profile_icon_container.setOnClickListener(view -> select(4));
        sort_text.setOnClickListener(this::sortClick);

        search_bar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters only when the current adapter is Filterable; returning false leaves
                // SearchView's own handling in place.
                if (recycler_view.getAdapter() != null && recycler_view.getAdapter() instanceof Filterable) {
                    ((Filterable) recycler_view.getAdapter()).getFilter().filter(s);
                }

                return false;
            }
        });

        // Setting an empty query also fires onQueryTextChange with "", which resets the adapter
        // filter; the keyboard is then hidden.
        search_bar.findViewById(R.id.search_close_btn).setOnClickListener(v -> {
            search_bar.setQuery("", true);
            hideSoftKeyboard(this);
        });
        // The spinner gets only the default entry at once. The real categories arrive
        // asynchronously and go to the dialog, not the spinner.
        initDefaultCategory();
        getCategories();
    }

    /**
     * Sets result code S.PAGE_CONTROLL with the index in the "page" extra and closes, so the
     * activity that started this one for a result decides what to show.
     */
    private void select(int page) {
        setResult(S.PAGE_CONTROLL,
                new Intent(this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        .putExtra("page", page)
        );
        finish();
    }

    /**
     * Each call replaces progressPanel and the adapter. On failure an empty list is installed
     * first, then the error body's message replaces the generic empty text that initProducts set.
     */
    private void getProducts(int categoryId) {
        progressPanel = new ProgressPanel(this, "Yükleniyor...");
        new ListViewModel(this).getProducts(categoryId, (productResponse, success, errorBody) -> {
            if (progressPanel != null) {
                progressPanel.dismiss();
            }
            if (success) {
                initProducts(productResponse.getResponse().getProducts());
            } else {
                initProducts(new ArrayList<>());
                showEmptyMessage(errorBody);
            }
        });
    }

    private void initDefaultCategory() {
        List<ProductCategory> productCategories = new ArrayList<>();
        productCategories.add(0, new ProductCategory().setName("Tümü").setId(0));
        ArrayAdapter adapter = new ArrayAdapter<ProductCategory>(getContext(), R.layout.basic_spinner_item_view, productCategories);
        category_spinner.setAdapter(adapter);
    }

    /**
     * A failed fetch still builds the dialog, holding only the default entry.
     */
    private void getCategories() {
        new ListViewModel(getContext()).getProductCategories((productCategoryResponse, success, errorBody) -> {
            if (success) {
                initCategories(productCategoryResponse.getResponse().getProductCategories());
            } else {
                initCategories(new ArrayList<>());
            }
        });
    }

    private void initCategoryDialog(List<ProductCategory> productCategories) {
        if(selectedCategory == null) {
            category_spinner_button.setText("Tümü");
        } else {

            category_spinner_button.setText(selectedCategory.getNameText());
        }
        // A new dialog is built on each call, preselecting the current category, which is null on
        // the first build.
        listDialog = new ListDialog(getContext(), productCategories);
        listDialog.setSelectedObject(selectedCategory);
        category_spinner_button.setOnClickListener(v -> {
            Log.e("TAG", "initCategoryDialog: ");
            this.listDialog.show();
            listDialog.show();
        });

        // Picking an item reloads products for its id, so choosing the default entry's id 0 gives
        // the same list as the first load.
        listDialog.setOnItemSelectListener(selected -> {
            this.listDialog.hide();
            selectedCategory = (ProductCategory) selected;
            getProducts(selectedCategory.getId());
            category_spinner_button.setText(selectedCategory.getNameText());
        });
    }

    /**
     * The default entry is inserted at index 0 of the given list, which is changed in place.
     */
    private void initCategories(List<ProductCategory> productCategories) {
        productCategories.add(0, new ProductCategory().setName("Tümü").setId(0));
        initCategoryDialog(productCategories);
    }

    /**
     * Every way of closing, including select and back, goes through here and so skips the exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * A null or empty list shows the not-found message before the adapter is built. After that,
     * the adapter's empty listener keeps the message in step with filter results.
     */
    private void initProducts(List<Product> products) {
        if (products == null || products.isEmpty()) {
            showEmptyMessage(new ErrorBody().setError_description("Ürün bulunamadı"));
        } else {
            hideEmptyMessage();
        }
        ProductPointAdapter productPointAdapter = new ProductPointAdapter(this, products);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(productPointAdapter);
        productPointAdapter.setEmptyListener(empty -> {
            if (empty) {
                showEmptyMessage(new ErrorBody().setError_description("Ürün bulunamadı"));
            } else {
                hideEmptyMessage();
            }
        });
        // The search still shown applies to the new list too.
        productPointAdapter.getFilter().filter(search_bar.getQuery());
    }

    private void showEmptyMessage(ErrorBody errorBody) {
        empty_text.setText(errorBody.getMessage());
        empty_text.setVisibility(View.VISIBLE);
    }

    private void hideEmptyMessage() {
        empty_text.setVisibility(View.GONE);
    }

    private Activity getContext() {
        return this;
    }

    /**
     * Sorts the adapter's backing list in place. ascending true uses Product's natural order and
     * false reverses it. The adapter must be a ProductPointAdapter.
     */
    private void sort() {
        if (recycler_view.getAdapter() == null) return;
        Collections.sort(
                ((ProductPointAdapter) recycler_view.getAdapter()).getList(),
                (product, other) -> {
                    if (ascending) {
                        return product.compareTo(other);
                    } else {
                        return other.compareTo(product);
                    }
                });
        recycler_view.getAdapter().notifyDataSetChanged();
        recycler_view.scrollToPosition(0);
    }

    /**
     * Does nothing until an adapter exists; otherwise flips the direction, swaps the arrow icon
     * and label, then re-sorts. Sorting runs only from here, so a list loaded later keeps the
     * order it arrived in until the next tap.
     */
    private void sortClick(View view) {
        if (recycler_view.getAdapter() == null) return;
        ascending = !ascending;
        if (ascending) {
            sort_text.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_drop_down_icon), null);
            sort_text.setText(R.string.sort_asc);
        } else {
            sort_text.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_drop_up_icon), null);
            sort_text.setText(R.string.sort_desc);
        }
        sort();
    }
}
