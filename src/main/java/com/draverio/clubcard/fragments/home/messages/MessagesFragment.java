/*
 * Shows one paged list of messages of a given type, loaded through UserViewModel.getMessages.
 * Every view creation and every resume reloads page 1 and installs a new MessageListAdapter.
 * Scrolling down to the last item requests page + 1 and appends it to the adapter's list. The
 * loading flag lets only one next-page request run at a time. Tapping a message opens
 * NewMessageActivity with the message as JSON, after first marking an unread one read unless the
 * type is 1.
 */
package com.draverio.clubcard.fragments.home.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.messages.NewMessageActivity;
import com.draverio.clubcard.adapters.messages.MessageListAdapter;
import com.draverio.clubcard.fragments.base.BaseFragment;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.messages.Message;
import com.draverio.clubcard.viewmodels.UserViewModel;

import java.util.List;

public class MessagesFragment extends BaseFragment {


    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.loading)
    View progress;
    @BindView(R.id.empty_text)
    TextView empty_text;

    /**
     * The no-argument constructor keeps 2, the value MessageContainer passes for the inbox, unless
     * the page is one the system recreates: then its arguments give the type it was made with.
     */
    private int messageType = 2;
    /**
     * The last page loaded: getMessages resets it to 1, and getNextMessages raises it only after a
     * non-empty reply.
     */
    private int page = 1;


    public MessagesFragment(int messageType) {
        this.messageType = messageType;
        Bundle arguments = new Bundle();
        arguments.putInt("messageType", messageType);
        setArguments(arguments);

    }

    public MessagesFragment() {

    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.messages_fragment, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments take precedence over the field, and the current value is the default when the
        // key is absent.
        if (getArguments() != null) messageType = getArguments().getInt("messageType", messageType);

        getMessages();
    }

    /**
     * True means a next-page request may start. getNextMessages sets it false, and its callback
     * sets it back to true whether or not the call succeeded.
     */
    private boolean loading = true;
    /**
     * Scratch values for the end-of-list check, rewritten on each downward scroll.
     */
    int pastVisibleItems, visibleItemCount, totalItemCount;

    private void getMessages() {
        page = 1;
        showProgres();
        // A successful reply replaces the whole list (get_next false), dropping any appended
        // pages. On failure, the error body's message is shown in empty_text.
        new UserViewModel(getContext()).getMessages(page, messageType, (response, success, body) -> {
            hideProgres();
            if (success) {
                initMessages(response.getResponse().getMessages(), false);
                hideApiError();
            } else {
                showApiError(body);
            }
        });
    }

    private void getNextMessages() {
        // block further page requests until this one has answered
        loading = false;
        showProgres();
        new UserViewModel(getContext()).getMessages(page + 1, messageType, (response, success, body) -> {
            loading = true;
            hideProgres();
            if (success) {
                // An empty page leaves page unchanged, so the next scroll to the end asks for the
                // same page number again.
                if (!response.getResponse().getMessages().isEmpty())
                    page = page + 1;
                initMessages(response.getResponse().getMessages(), true);
                hideApiError();
            } else {
                hideApiError();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads from page 1 on each return to the fragment, for example back from
        // NewMessageActivity.
        getMessages();

    }

    private void showProgres() {
        // Clears any shown error so the progress view is not shown alongside an old message.
        hideApiError();
        progress.setVisibility(View.VISIBLE);
    }

    private void hideProgres() {
        progress.setVisibility(View.GONE);
    }

    private void showApiError(ErrorBody erorbody) {
        empty_text.setVisibility(View.VISIBLE);
        empty_text.setText(erorbody.getMessage());
    }

    private void hideApiError() {
        empty_text.setVisibility(View.GONE);
    }

    private void initMessages(List<Message> messages, boolean get_next) {

        // A single view model is made here and used by every read-update call from the click
        // listener.
        UserViewModel viewModel = new UserViewModel(getContext());
        if (get_next) {
            MessageListAdapter adapter = (MessageListAdapter) recycler_view.getAdapter();
            if (adapter != null) {
                // Appending needs an existing adapter with a non-null list and a non-null reply.
                // Otherwise the code falls through and builds a fresh adapter from just these
                // messages.
                if (adapter.getList() != null && messages != null) {
                    adapter.getList().addAll(messages);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        // messageType == 1 becomes the adapter's third argument and also skips the read update
        // below.
        MessageListAdapter adapter = new MessageListAdapter(getContext(), messages, messageType == 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(msg -> {
            // For an unread message of a type other than 1, the activity starts only from the
            // read-update callback, whatever its success flag.
            if (!msg.isRead() && messageType != 1)
                viewModel.messageReadUpdate(msg.getMessageId(), (response, success, body) -> {
                    startActivity(new Intent(getContext(), NewMessageActivity.class).putExtra("message", msg.toJson()));
                });
            else
                startActivity(new Intent(getContext(), NewMessageActivity.class).putExtra("message", msg.toJson()));
        });

        // The listener of the list this one replaces goes.
        recycler_view.clearOnScrollListeners();
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) can trigger paging.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // For example, 5 visible children with the first at position 15 of 20
                        // items gives 5 + 15 = 20 >= 20, so the next page is requested.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            getNextMessages();
                        }
                    }
                }
            }
        });
    }

}
