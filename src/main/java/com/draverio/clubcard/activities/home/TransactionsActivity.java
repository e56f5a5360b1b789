/*
 * Lists transactions for a date range and transaction type, and loads further pages as the list is
 * scrolled to its end. onCreate sets both dates to today, wires the date buttons, the category
 * button and five tab containers, then loads page one and the category list. Changing either date
 * or the category calls getTransactions, which resets paging and replaces the adapter. The scroll
 * listener installed with each new adapter calls getNextTransactions, which appends the following
 * page. The loading flag and the page field are shared between these paths and keep at most one
 * next-page request in flight.
 */
package com.draverio.clubcard.activities.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.base.BaseActivity;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.adapters.transactions.TransactionAdapter;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.transactions.TransactionType;
import com.draverio.clubcard.models.transactions.UserTransaction;
import com.draverio.clubcard.tools.helper.DateInputDialog;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.tools.view.ListDialog;
import com.draverio.clubcard.viewmodels.ListViewModel;
import com.draverio.clubcard.viewmodels.UserViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class TransactionsActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.empty_text)
    TextView empty_text;

    @BindView(R.id.home_container)
    View home_container;
    @BindView(R.id.message_container)
    View message_container;
    @BindView(R.id.code_container)
    View code_container;
    @BindView(R.id.gift_container)
    View gift_container;
    @BindView(R.id.profile_icon_container)
    View profile_icon_container;

    @BindView(R.id.start_date)
    Button start_date;
    @BindView(R.id.end_date)
    Button end_date;

    /**
     * The layout's category_spinner view is bound here as a Button, so that view must be a Button
     * or binding throws.
     */
    @BindView(R.id.category_spinner)
    Button category_spinner_button;

    private DateInputDialog dateInputDialog;
    private ListDialog listDialog;
    private TransactionType selectedCategory;

    /**
     * Every date string below is shown in and parsed back with this pattern, so dialog results
     * must follow it.
     */
    private String dateFormat = "dd-MM-yyyy";

    ProgressPanel progressPanel;

    /**
     * Last page appended to the list: getTransactions resets it to 1, and getNextTransactions
     * advances it only when a non-empty page arrives.
     */
    private int page = 1;
    int visibleItemCount;
    int totalItemCount;
    int pastVisibleItems;
    /**
     * startDateInit and endDateInit are the range sent with every request, while startDate and
     * endDate are what the buttons show. onCreate overwrites all four before the first request.
     */
    private String startDateInit = "01-3-2020";
    private String endDateInit = "01-5-2020";
    private String startDate = "01-3-2020";
    private String endDate = "01-5-2020";

    /**
     * True while a next-page request may start. The scroll listener clears it when it sends one,
     * and the response callback sets it back whatever the outcome.
     */
    private boolean loading = true;

    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Zero animations here and in finish make this screen open and close without a transition.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_transactions);
        ButterKnife.bind(this);

        // The five containers act as tabs, and each passes its index, 0 to 4 in this order, back
        // through select.
        home_container.setOnClickListener(v -> {
            select(0);
        });
        message_container.setOnClickListener(v -> {
            select(1);
        });
        code_container.setOnClickListener(v -> {
            select(2);
        });
        gift_container.setOnClickListener(v -> {
            select(3);
        });
        profile_icon_container.setOnClickListener(v -> {
            select(4);
        });

        start_date.setOnClickListener(v -> {
            // The dialog opens on the shown start date; if that text fails to parse, the calendar
            // keeps the current time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat,
                    Locale.forLanguageTag("tr"));
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(Objects.requireNonNull(simpleDateFormat.parse(startDate)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dateInputDialog = new DateInputDialog(TransactionsActivity.this, cal.getTime());
            dateInputDialog.setDateSelectListener(date -> {
                // A start date later than the shown end date shows the warning and leaves every
                // field unchanged. Equal dates pass because the check uses a strict after.
                if (!isFormValid(date, endDate)){
                    return;
                }

                startDate = date;
                checkButons();

                // Only after validation does the new range reach the request pair, and
                // getTransactions then reloads from page one with it.
                startDateInit = startDate;
                endDateInit = endDate;
                getTransactions();
                page = 1;
            });
            dateInputDialog.show();
        });

        end_date.setOnClickListener(v -> {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat,
                    Locale.forLanguageTag("tr"));
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(Objects.requireNonNull(simpleDateFormat.parse(endDate)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dateInputDialog = new DateInputDialog(TransactionsActivity.this, cal.getTime());
            dateInputDialog.setDateSelectListener(date -> {
                // Same flow as the start date handler, with the new value checked as the end of
                // the range.
                if (!isFormValid(startDate, date)){
                    return;
                }

                endDate = date;

                checkButons();

                startDateInit = startDate;
                endDateInit = endDate;
                getTransactions();
                page = 1;
            });
            dateInputDialog.show();
        });

        // Both calendars hold the current time, so the initial range starts and ends on today.
        Calendar cal = Calendar.getInstance();
        Calendar calPast = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.forLanguageTag("tr"));
        String currentDate = sdf.format(calPast.getTime());
        startDate = currentDate;
        startDateInit = currentDate;

        String currentDateToday = sdf.format(cal.getTime());
        endDate = currentDateToday;
        endDateInit = currentDateToday;

        // The buttons show today's date before the first load, and that load runs with no category
        // selected.
        checkButons();
        getTransactions();
        initDefaultCategory();

        getCategories();
    }

    private void initDefaultCategory(){
    }

    private boolean isFormValid() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat,
                Locale.forLanguageTag("tr"));
        Calendar cal1 = Calendar.getInstance();
        try {
            cal1.setTime(Objects.requireNonNull(simpleDateFormat.parse(startDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal2 = Calendar.getInstance();
        try {
            cal2.setTime(Objects.requireNonNull(simpleDateFormat.parse(endDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (cal1.after(cal2)) {
            S.setError(getContext(), getResources().getString(R.string.start_date_end_date_warning));
            return false;
        }
        return true;
    }

    /**
     * Returns false, after showing the start/end warning, only when date1 falls after date2. A
     * string that fails to parse is logged and treated as the current time, so an unparsable date1
     * against a date2 of yesterday fails the check.
     */
    private boolean isFormValid(String date1, String date2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat,
                Locale.forLanguageTag("tr"));
        Calendar cal1 = Calendar.getInstance();
        try {
            cal1.setTime(Objects.requireNonNull(simpleDateFormat.parse(date1)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal2 = Calendar.getInstance();
        try {
            cal2.setTime(Objects.requireNonNull(simpleDateFormat.parse(date2)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (cal1.after(cal2)) {
            S.setError(getContext(), getResources().getString(R.string.start_date_end_date_warning));
            return false;
        }
        return true;
    }

    /**
     * Copies the shown date strings onto the two buttons; call it after changing startDate or
     * endDate.
     */
    private void checkButons(){
        start_date.setText(startDate);
        end_date.setText(endDate);
    }

    /**
     * On failure the dialog still gets the "all" entry, because initCategories receives an empty
     * mutable list.
     */
    private void getCategories(){
        new ListViewModel(getContext()).getTransactionTypes((response, isSuccsessful, body) -> {
            if (isSuccsessful){
                initCategories(response.getResponse().getTransactionTypes());
            }else{
                initCategories(new ArrayList<>());
            }
        });
    }

    /**
     * Until a category is chosen, the button shows the same "Tümü" label as the all entry added by
     * initCategories.
     */
    private void initCategoryDialog(List<TransactionType> transactionTypes) {
        if (selectedCategory == null){
            category_spinner_button.setText("Tümü");
        }else{
            category_spinner_button.setText(selectedCategory.getNameText());
        }

        listDialog = new ListDialog(getContext(), transactionTypes);
        listDialog.setSelectedObject(selectedCategory);

        category_spinner_button.setOnClickListener(v -> {
            Log.e("TAG", "initCategoryDialog: ");
            listDialog.show();
            listDialog.show();
        });
        // Choosing an entry stores it, reloads from page one with its id and puts its name on the
        // button.
        listDialog.setOnItemSelectListener(o -> {
            listDialog.hide();
            selectedCategory = (TransactionType) o;

            getTransactions();

            category_spinner_button.setText(selectedCategory.getNameText());
        });
    }

    /**
     * Inserts at index 0, so the list must be mutable and the all entry comes first.
     */
    private void initCategories(List<TransactionType> list){
        list.add(0, new TransactionType().setName("Tümü").setId(0));
        initCategoryDialog(list);
    }

    /**
     * page here is the tab index, not the paging field it shadows. It goes back in the "page"
     * extra with result code S.PAGE_CONTROLL to the activity that started this one, and finishing
     * returns there.
     */
    private void select(int page){
        getContext().setResult(S.PAGE_CONTROLL, new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra("page", page));
        getContext().finish();
    }

    /**
     * Starts over from page one with the applied date range and category, replacing what the list
     * showed. On failure the list is emptied and the error body's message appears in empty_text.
     */
    private void getTransactions(){
        hideEmptyMessage();
        page = 1;

        // No selection and the all entry, whose id is 0, both send category id 0.
        int categoryId = selectedCategory != null ? selectedCategory.getId() : 0;

        // The panel is created on the first request and reused afterwards, and each response
        // dismisses it.
        if (progressPanel == null)
            progressPanel = new ProgressPanel(this);
        else
            progressPanel.show();

        new UserViewModel(this)
                .getTransactions(
                        page,
                        startDateInit,
                        endDateInit,
                        categoryId,
                        (response, isSuccessful, body) -> {
                            progressPanel.dismiss();

                            if (isSuccessful){
                                initTransactions(response.getResponse().getTransactions(), false);
                                hideEmptyMessage();
                            }else{
                                initTransactions(new ArrayList<>(), false);
                                showEmptyMessage(body);
                            }
                        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When S.backTwo is true on resume, this screen backs out and then clears the flag.
        if (S.backTwo){
            onBackPressed();
            S.backTwo = false;
        }
    }

    /**
     * Asks for the page after the last one loaded without moving page until data arrives. An empty
     * page leaves page unchanged, so the next scroll to the end asks for the same page again. A
     * failed request keeps the rows already shown.
     */
    private void getNextTransactions(){
        int categoryId = selectedCategory != null ? selectedCategory.getId() : 0;

        if (progressPanel == null)
            progressPanel = new ProgressPanel(this);
        else
            progressPanel.show();

        new UserViewModel(this)
                .getTransactions(
                        page+1,
                        startDateInit,
                        endDateInit,
                        categoryId,
                        (response, isSuccessful, body) -> {
                            progressPanel.dismiss();
                            loading = true;

                            if (isSuccessful){
                                List<UserTransaction> list = response.getResponse().getTransactions();

                                if (!list.isEmpty()){
                                    page = page + 1;
                                    initTransactions(list, true);
                                }

                            }else{
                                hideEmptyMessage();
                            }
                        });
    }

    /**
     * With add set and an adapter already attached, the rows are appended to the adapter's own
     * list and the method returns. Otherwise, including an append when no adapter exists yet, a
     * new adapter, layout manager and scroll listener replace the current ones.
     */
    private void initTransactions(List<UserTransaction> list, boolean add){

        if (add){
            TransactionAdapter adapter = (TransactionAdapter) recycler_view.getAdapter();

            if (adapter != null && adapter.getList() != null && list != null){
                adapter.getList().addAll(list);
                adapter.notifyDataSetChanged();
                return;
            }
        }

        progressPanel.dismiss();

        TransactionAdapter adapter = new TransactionAdapter(this, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);

        adapter.setOnItemClickListener(transaction -> {
            // The transaction travels as JSON under the "transaction" key, which is the key
            // TransactionDetail reads and parses back.
            startActivity(new Intent(getContext(), TransactionDetail.class)
                    .putExtra("transaction", transaction.toJson()));
        });
        // On a downward scroll, the next page is requested once the last item is visible. For
        // example, 10 children visible from position 40 of 50 items gives 10 + 40 >= 50. The
        // listener of the list this one replaces goes.
        recycler_view.clearOnScrollListeners();
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    // The end check runs only while loading is true, so scrolling further during a
                    // request sends nothing more.
                    if (loading)
                    {
                        if ( (visibleItemCount + pastVisibleItems) >= totalItemCount)
                        {
                            // Reached the end of the list, load the next page once
                            loading = false;
                            getNextTransactions();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so every exit, including the one from select, uses no transition
        // animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Expects the error body of a failed request, whose message replaces the empty text.
     */
    private void showEmptyMessage(ErrorBody errorBody) {
        empty_text.setText(errorBody.getMessage());
        empty_text.setVisibility(View.VISIBLE);
    }

    private void hideEmptyMessage() {
        empty_text.setVisibility(View.GONE);
    }

    /**
     * Returns the activity itself, so setResult and finish in select act on this screen.
     */
    private Activity getContext(){
        return this;
    }
}
