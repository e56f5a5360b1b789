/*
 * Shows the gift catalogue as a list that can be filtered by category, searched by text and
 * sorted, under a header with the current user's type, status and points. onViewCreated starts
 * loading gifts for id 0 and starts loading the category list. Each gift response rebuilds the
 * GiftAdapter through initGifts. The category response builds both the ListDialog behind the
 * button and the spinner adapter. Search text filters the current adapter, sorting reorders that
 * adapter's own list, and the header is drawn from the shared User.Instance and redrawn whenever
 * onResume fetches the user again.
 */
package com.draverio.clubcard.fragments.home.gifts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.base.BaseActivity;
import com.draverio.clubcard.activities.home.GiftDetail;
import com.draverio.clubcard.adapters.gift.GiftAdapter;
import com.draverio.clubcard.fragments.base.BaseFragment;
import com.draverio.clubcard.interfaces.Updatable;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.gift.Gift;
import com.draverio.clubcard.models.gift.GiftCategory;
import com.draverio.clubcard.models.user.User;
import com.draverio.clubcard.tools.helper.Routes;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.tools.view.ListDialog;
import com.draverio.clubcard.viewmodels.ListViewModel;
import com.draverio.clubcard.viewmodels.UserViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GiftSelectFragment extends BaseFragment implements Updatable {
    private static final String TAG = "GiftSelectFragment";
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.sort_text)
    TextView sort_text;
    @BindView(R.id.category_spinner)
    Spinner category_spinner;
    @BindView(R.id.search_bar)
    SearchView search_bar;
    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.empty_text)
    TextView message_text;

    @BindView(R.id.master_type_text)
    TextView master_type_text;
    @BindView(R.id.point_text)
    TextView point_text;
    @BindView(R.id.imageView5)
    ImageView master_type_icon;
    @BindView(R.id.linearLayout3)
    View master_type_container;

    @BindView(R.id.category_spinner_button)
    Button category_spinner_button;

    /**
     * Rebuilt by every initCategoryDialog call; the button's click handler reads this field at
     * click time, so it shows whichever dialog was built last.
     */
    private ListDialog listDialog;
    /**
     * Null until a category is picked in the dialog, and null makes the button show the default
     * 'Tümü' label. It keeps its value when the dialog is rebuilt, so the label and the dialog's
     * preselection carry over.
     */
    private GiftCategory selectedCategory ;

    /**
     * Flipped before every sort, so the first click sorts with ascending false, which is reverse
     * order.
     */
    private boolean ascending = true;
    /**
     * Starts true and is only ever set to false, by the first spinner selection callback.
     */
    private boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gift_select_fragment, container, false);
        // Fills every @BindView field from the inflated view, so the fields can be used from
        // onViewCreated on.
        ButterKnife.bind(this, view);
        return view;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before any request so the spinner already holds the 'Tümü' entry with id 0, which
        // matches the getGifts(0) call that follows; initCategories later replaces this adapter.
        initDefaultCategory();

        getGifts(0);
        getCategories();


        sort_text.setOnClickListener(this::sortClick);


        search_bar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Before the first gift response no adapter is set, so typing is ignored.
                // Returning false from both callbacks leaves SearchView's own handling in place.
                if (recycler_view.getAdapter() == null) return false;
                if (recycler_view.getAdapter() instanceof Filterable) {
                    ((Filterable) recycler_view.getAdapter()).getFilter().filter(s);
                }
                return false;
            }
        });

        // Overrides the close button's click: the query is emptied and submitted, which clears the
        // adapter filter through onQueryTextChange, and then the keyboard is hidden.
        search_bar.findViewById(R.id.search_close_btn).setOnClickListener(v -> {
            search_bar.setQuery("", true);
            BaseActivity.hideSoftKeyboard(getActivity());
        });
        initProfileData();


    }

    private void initDefaultCategory() {
        List<GiftCategory> itemList = new ArrayList<>();
        itemList.add(0,new GiftCategory().setName("Tümü").setId(0));
        ArrayAdapter<GiftCategory> adapter = new ArrayAdapter<GiftCategory>(getContext(), R.layout.basic_spinner_item_view, itemList);
        category_spinner.setAdapter(adapter);

    }



    private void initProfileData() {
        // Without a loaded user the header keeps its layout defaults until getUser succeeds in
        // onResume.
        if (User.Instance == null) return;

        master_type_text.setText(String.format("%s %s", User.Instance.getUserTypeStatus(), User.Instance.getUserType()));
        // When S.isInteger accepts the point, it is cast to int and printed with %d, which drops
        // any fraction; otherwise the value is printed as string concatenation renders it.
        if (S.isInteger(User.Instance.getPoint()))
            point_text.setText(String.format("%d", (int) User.Instance.getPoint()));
        else point_text.setText("" + User.Instance.getPoint());


        // Runs after the texts are set because it recolours master_type_text.
        checkUserIcon();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void checkUserIcon() {
        if (User.Instance == null) return;

        // Only MASTER and BANK users are restyled. A MASTER user whose status is not STANDART,
        // SILVER or GOLD gets the master icon but keeps the previous background and colours, and
        // any other user type keeps everything as it was. The icon tint uses MULTIPLY, so the
        // drawable's pixels are multiplied by the colour.
        if (User.Instance.getUserTypeId() == Routes.MASTER) {
            master_type_icon.setImageResource(R.drawable.ic_master_icon_34);
            if (User.Instance.getUserTypeStatusId() == Routes.UserTypeStatus.STANDART) {
                master_type_container.setBackgroundResource(R.drawable.ic_blue_account_type);
                master_type_icon.setColorFilter(getResources().getColor(R.color.blue_bg_color), PorterDuff.Mode.MULTIPLY);
                master_type_text.setTextColor(getResources().getColor(R.color.blue_bg_color));
            } else if (User.Instance.getUserTypeStatusId() == Routes.UserTypeStatus.SILVER) {
                master_type_container.setBackgroundResource(R.drawable.ic_gray_account_type);
                master_type_icon.setColorFilter(getResources().getColor(R.color.silver_bg_color), PorterDuff.Mode.MULTIPLY);
                master_type_text.setTextColor(getResources().getColor(R.color.silver_bg_color));

            } else if (User.Instance.getUserTypeStatusId() == Routes.UserTypeStatus.GOLD) {
                master_type_container.setBackgroundResource(R.drawable.ic_yellow_account_type);
                master_type_icon.setColorFilter(getResources().getColor(R.color.yellow), PorterDuff.Mode.MULTIPLY);
                master_type_text.setTextColor(getResources().getColor(R.color.yellow));
            }

        } else if (User.Instance.getUserTypeId() == Routes.BANK) {
            master_type_container.setBackgroundResource(R.drawable.ic_orange_account_type);
            master_type_icon.setColorFilter(getResources().getColor(R.color.orange_bg_color), PorterDuff.Mode.MULTIPLY);
            master_type_text.setTextColor(getResources().getColor(R.color.orange_bg_color));
            master_type_icon.setImageResource(R.drawable.ic_bank_icon_34);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is fetched on every resume, so points that changed while another screen was
        // open show when the user comes back.
        getUser();
    }

    private void getUser() {
        new UserViewModel(getContext()).getUser((response, isSuccess, body) -> {
            if (isSuccess) {
                // Replaces the shared user. On failure the previous values stay on screen; a
                // screen left meanwhile is not drawn.
                User.Instance = response.getResponse();
                if (isAdded()) initProfileData();

            }
        });
    }

    private void getGifts(int categoryId) {
        // Hides the list and any message until the callback, where hideLoading runs before either
        // branch.
        showLoading();
        new ListViewModel(getContext()).getGifts(categoryId, (response, isSuccess, body) -> {
            hideLoading();
            if (isSuccess) {
                initGifts(response.getResponse().getGifts());
                Log.d(TAG, "getGifts:" + response.getResponse().getGifts().size());
            } else {
                // An empty adapter is still installed, so the previous category's gifts disappear
                // and search and sort still find an adapter. The error shows after it.
                initGifts(new ArrayList<>());
                showError(body);
            }
        });
    }

    private void showError(ErrorBody body) {
        // hideLoading also hides message_text, so it has to run before showMessage or the error
        // would not stay visible.
        hideLoading();
        showMessage(body);
    }

    /**
     * Each load builds a fresh adapter in server order. ascending keeps its value, but sort() is not
     * rerun until the next click.
     */
    private void initGifts(List<Gift> gifts) {
        hideLoading();
        GiftAdapter giftAdapter = new GiftAdapter(getContext(), gifts);

        // A new LinearLayoutManager is set with every load, so each category change starts again
        // from the top of the list.
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recycler_view.setAdapter(giftAdapter);

        giftAdapter.setOnItemClickListener(value -> {
            BaseActivity.hideSoftKeyboard(getActivity());
            // GiftDetail receives the gift serialized to JSON under the "gift" extra.
            startActivity(new Intent(getContext(), GiftDetail.class)
                    .putExtra("gift", value.toJson())
            );
        });

        // When the adapter reports an empty list, the fixed 'Ürün bulunamadı' message is shown;
        // otherwise the message is hidden.
        giftAdapter.setEmptyListener(isEmpty -> {
            if (isEmpty) {
                showMessage(new ErrorBody().setError_description("Ürün bulunamadı"));
            } else hideMessage();

        });


    }

    /**
     * Also reached through onUpdate. With submit false the text is cleared without calling
     * onQueryTextSubmit.
     */
    public void resetQuery() {
        search_bar.setQuery("", false);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        search_bar.setQuery("", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        search_bar.setQuery("", false);
    }

    private void getCategories() {

        // Runs alongside getGifts(0) from onViewCreated and shows no loading state of its own.
        new ListViewModel(getContext()).getGiftCategories((response, isSuccess, body) -> {
            if (isSuccess) {
                initCategories(response.getResponse().getGiftCategories());
            } else {
                // A failed load still builds the dialog and the spinner, holding only the 'Tümü'
                // entry.
                initCategories(new ArrayList<>());
            }
        });
    }
    private void initCategoryDialog(List<GiftCategory> giftCategories){
        if (selectedCategory==null){
            category_spinner_button.setText("Tümü");
        }else{
            category_spinner_button.setText(selectedCategory.getNameText());

        }

        // The dialog gets the list that already includes the 'Tümü' entry added by initCategories.
        listDialog = new ListDialog(getContext(),giftCategories);
        listDialog.setSelectedObject(selectedCategory);
        category_spinner_button.setOnClickListener(v->{
            Log.e("TAG", "initCategoryDialog: " );
            listDialog.show();
            listDialog.show();
        });
        // The dialog is the path that records selectedCategory. Picking 'Tümü' reloads with id 0,
        // and the label is updated after the reload has started.
        listDialog.setOnItemSelectListener(item -> {
            listDialog.hide();
            selectedCategory = (GiftCategory) item;
            getGifts(selectedCategory.getId());
            category_spinner_button.setText(selectedCategory.getNameText());

        });
    }

    private void initCategories(List<GiftCategory> giftCategories) {
        // The response can arrive after the fragment has left its activity, and without a context
        // no adapter can be built.
        if (getContext() == null) return;
        if (giftCategories == null) return;
        // Prepends the 'Tümü' entry with id 0 to the given list itself, so the list must be
        // modifiable; the failure path passes a fresh ArrayList.
        giftCategories.add(0,new GiftCategory().setName("Tümü").setId(0));

        initCategoryDialog(giftCategories);


        // The closed spinner shows its text in white and the open list in black. Both go through
        // super.getView, so the drop-down rows use the same item layout as the closed view.
        ArrayAdapter<GiftCategory> adapter = new ArrayAdapter<GiftCategory>(getContext(), R.layout.basic_spinner_item_view, giftCategories) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLACK);
                return view;
            }

            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.WHITE);
                return view;
            }
        };
        // Selecting in the spinner reloads gifts but leaves selectedCategory and the button label
        // unchanged, unlike the dialog.
        category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first call comes from the initial selection, not from the user
                if (isFirst){isFirst=false;}
                else{
                    getGifts(S.getId(category_spinner));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        category_spinner.setAdapter(adapter);
    }

    private void sort() {

        if (recycler_view.getAdapter() == null) return;
        // Sorts the adapter's own list in place. The cast holds because initGifts is the only
        // place that sets the adapter. With ascending true the order is Gift's natural order.
        Collections.sort(((GiftAdapter) recycler_view.getAdapter()).getList(),
                (g1, g2) -> {
                    if (ascending) return g1.compareTo(g2);
                    else return g2.compareTo(g1);
                });
        // The list was reordered underneath the adapter, so the whole data set is bound again.
        recycler_view.getAdapter().notifyDataSetChanged();
        // After the reorder the view jumps to the first item of the new order.
        recycler_view.scrollToPosition(0);
    }

    private void sortClick(View v) {
        // With no list yet, the click is ignored so ascending and the label are not flipped.
        if (recycler_view.getAdapter() == null) return;
        ascending = !ascending;
        // Trace: from the initial true, the first click gives false, the up icon, sort_desc and
        // g2.compareTo(g1). A second click returns to true, the down icon, sort_asc and natural
        // order.
        if (ascending) {
            sort_text.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_drop_down_icon), null);
            sort_text.setText(R.string.sort_asc);
        } else {
            sort_text.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_drop_up_icon), null);
            sort_text.setText(R.string.sort_desc);
        }
        sort();

    }


    private void showLoading() {
        progress.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's space in the layout while the progress view shows, whereas
        // the message is removed with GONE.
        recycler_view.setVisibility(View.INVISIBLE);
        message_text.setVisibility(View.GONE);
    }

    private void hideLoading() {
        progress.setVisibility(View.GONE);
        recycler_view.setVisibility(View.VISIBLE);
        message_text.setVisibility(View.GONE);
    }

    private void showMessage(ErrorBody body) {
        message_text.setText(body.getMessage());
        message_text.setVisibility(View.VISIBLE);
    }

    private void hideMessage() {
        // Also hides the progress view, which showMessage leaves as it is.
        progress.setVisibility(View.GONE);
        message_text.setVisibility(View.GONE);


    }

    @Override
    public void onUpdate() {
        // The only effect of the Updatable callback here is emptying the search query.
        resetQuery();
    }
}
