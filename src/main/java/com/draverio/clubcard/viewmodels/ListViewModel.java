/*
 * Fetches reference lists through a ListRepository and hands each result to a listener. Success
 * always means a present response with code 200 and a non-null body. Methods that take a
 * ConditionListener report only (data, ok), so a failure carries no reason. Those that take a
 * ResponseListener also get ErrorBody.fromResponse(response) on failure. The constructor picked
 * decides whether the plain or the bearer list repository serves every call.
 */
package com.draverio.clubcard.viewmodels;

import android.content.Context;

import androidx.annotation.NonNull;

import com.draverio.clubcard.db.api.Db;
import com.draverio.clubcard.db.repositories.ListRepository;
import com.draverio.clubcard.interfaces.ConditionListener;
import com.draverio.clubcard.interfaces.OnDoneListener;
import com.draverio.clubcard.interfaces.ResponseListener;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.gift.GiftCategoryResponse;
import com.draverio.clubcard.models.gift.GiftResponse;
import com.draverio.clubcard.models.list.campaign.CampaignResponse;
import com.draverio.clubcard.models.list.contract.ContractsResponse;
import com.draverio.clubcard.models.list.location.CityResponse;
import com.draverio.clubcard.models.list.location.CountyResponse;
import com.draverio.clubcard.models.list.location.DealerResponse;
import com.draverio.clubcard.models.list.products.ProductCategoryResponse;
import com.draverio.clubcard.models.list.products.ProductResponse;
import com.draverio.clubcard.models.list.user.WhereYouHeardUs;
import com.draverio.clubcard.models.transactions.TransactionTypeResponse;

public class ListViewModel {
    private ListRepository repository;

    /**
     * Plain list repository from a Db built without a context; the context constructor below uses
     * the bearer repository instead.
     */
    public ListViewModel() {
        repository = new Db().getListRepository();
    }

    public ListViewModel(Context context) {
        repository = new Db(context).getBearerListRepository();
    }

    public void getCities(@NonNull ConditionListener<CityResponse> responseListener) {
        // A 200 with an empty body counts as failure here too and comes back as (null, false).
        repository.getCities().enqueue((OnDoneListener<CityResponse>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true);
            } else {
                responseListener.onDone(null, false);
            }
        });
    }

    public void getWhereYouHeardUs(@NonNull ConditionListener<WhereYouHeardUs> responseListener) {
        // Takes no parameter; the result is handled the same way as in getCities.
        repository.getWhereYouHeardUs().enqueue((OnDoneListener<WhereYouHeardUs>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true);
            } else {
                responseListener.onDone(null, false);
            }
        });
    }

    /**
     * cityId is passed on unchecked.
     */
    public void getCounties(int cityId, @NonNull ConditionListener<CountyResponse> responseListener) {
        // Any code other than 200, such as 404, reaches the listener as (null, false).
        repository.getCounties(cityId).enqueue((OnDoneListener<CountyResponse>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true);
            } else {
                responseListener.onDone(null, false);
            }
        });
    }

    /**
     * countyId is passed on unchecked.
     */
    public void getDealers(int countyId, @NonNull ConditionListener<DealerResponse> responseListener) {
        // The county id selects the dealer list, and results follow the getCities rule.
        repository.getDealers(countyId).enqueue((OnDoneListener<DealerResponse>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true);
            } else {
                responseListener.onDone(null, false);
            }
        });
    }

    public void getProducts(long categoryId, @NonNull ResponseListener<ProductResponse> responseListener) {
        // The long id is narrowed with an int cast that keeps its low 32 bits: 4294967297L becomes
        // 1, and 2147483648L becomes -2147483648.
        repository.getProducts((int) categoryId).enqueue((OnDoneListener<ProductResponse>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true, null);
            } else {
                // The response may be null here when the call failed without a reply; it is passed
                // to ErrorBody.fromResponse as is.
                responseListener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    public void getGifts(int giftCategoryId, @NonNull ResponseListener<GiftResponse> responseListener) {
        // giftCategoryId is passed on unchecked. The success and failure rules match getProducts.
        repository.getGifts(giftCategoryId).enqueue((OnDoneListener<GiftResponse>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true, null);
            } else {
                responseListener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    public void getCampaigns(@NonNull ResponseListener<CampaignResponse> responseListener) {
        // Takes no parameters; unlike the ConditionListener methods, a failure here carries an
        // ErrorBody.
        repository.getCampaigns().enqueue((OnDoneListener<CampaignResponse>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true, null);
            } else {
                responseListener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    public void getGiftCategories(@NonNull ResponseListener<GiftCategoryResponse> responseListener) {
        // Gift categories load without an id, and on a 200 with a body the whole
        // GiftCategoryResponse is passed on.
        repository.getGiftCategories().enqueue((OnDoneListener<GiftCategoryResponse>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true, null);
            } else {
                responseListener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    public void getProductCategories(@NonNull ResponseListener<ProductCategoryResponse> responseListener) {
        // Same shape as getGiftCategories, applied to product categories.
        repository.getProductCategories().enqueue((OnDoneListener<ProductCategoryResponse>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true, null);
            } else {
                responseListener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    public void getTransactionTypes(@NonNull ResponseListener<TransactionTypeResponse> responseListener) {
        // Transaction types use the same success test, and on failure the error comes from the
        // response.
        repository.getTransactionTypes().enqueue((OnDoneListener<TransactionTypeResponse>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                responseListener.onDone(response.body(), true, null);
            } else {
                responseListener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    /**
     * contractTypeId and userTypeId go to the repository as given, with no range check here.
     */
    public void getContracts(int contractTypeId, int userTypeId, @NonNull ConditionListener<ContractsResponse> responseListener) {
        // Both ids go into one repository call, so the listener gets a single ContractsResponse
        // for that pair.
        repository.getContracts(contractTypeId, userTypeId).enqueue((OnDoneListener<ContractsResponse>) (call, response, t) -> {
            if (response != null && response.code() == 200 && response.body() != null) {
                // On success the whole ContractsResponse body is handed over with true.
                responseListener.onDone(response.body(), true);
            } else {
                // A failed load gives no error detail, only (null, false).
                responseListener.onDone(null, false);
            }
        });
    }

}
