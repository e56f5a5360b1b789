/*
 * Retrofit GET endpoints that return reference lists: cities, counties, dealers, transaction
 * types, gift and product categories with their items, campaigns, contracts and "where did you
 * hear about us" options. Some lists form a chain: a city id selects counties, a county id selects
 * dealers, and a category id selects gifts or products. A caller therefore loads the parent list
 * first and passes the chosen id into the {…} path segment. None of these calls send a body.
 */
package com.draverio.clubcard.db.repositories;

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

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ListRepository {

    @GET("/api/v1/Cities")
    Call<CityResponse> getCities();

    /**
     * The int is written into the path as decimal text, so city 34 requests /api/v1/Counties/34.
     */
    @GET("/api/v1/Counties/{CityId}")
    Call<CountyResponse> getCounties(@Path("CityId") int cityID);

    /**
     * Expects a county id taken from a getCounties result, not a city id.
     */
    @GET("/api/v1/Dealers/{CountyId}")
    Call<DealerResponse> getDealers(@Path("CountyId") int countyID);

    @GET("/api/v1/TransactionTypes")
    Call<TransactionTypeResponse> getTransactionTypes();

    @GET("/api/v1/GiftCategories")
    Call<GiftCategoryResponse> getGiftCategories();

    /**
     * Expects an id from getGiftCategories; getProducts below follows the same pattern with
     * product categories.
     */
    @GET("/api/v1/Gifts/{GiftCategoryId}")
    Call<GiftResponse> getGifts(@Path("GiftCategoryId") int giftCategoryID);

    @GET("/api/v1/ProductCategories")
    Call<ProductCategoryResponse> getProductCategories();

    @GET("/api/v1/Products/{ProductCategoryId}")
    Call<ProductResponse> getProducts(@Path("ProductCategoryId") int productCategoryID);

    @GET("/api/v1/Campaigns")
    Call<CampaignResponse> getCampaigns();

    /**
     * The two ids fill the path segments in their declared order. ProfileInfo1 calls this first
     * with contract type 1 and then with type 2 for the same user type, so getContracts(1, 2)
     * requests /api/v1/Contracts/1/2.
     */
    @GET("/api/v1/Contracts/{ContractTypeId}/{UserTypeId}")
    Call<ContractsResponse> getContracts(@Path("ContractTypeId") int contractTypeID, @Path("UserTypeId") int userTypeID);

    @GET("/api/v2/WhereHearUs")
    Call<WhereYouHeardUs> getWhereYouHeardUs();
}
