/*
 * Retrofit interface for calls about the current user: reading and updating the profile, setting
 * device and player ids, deleting the account, updating the photo, reading yearly purchase and
 * target figures, paging through transactions and messages, entering codes, and looking up and
 * ordering gifts. Reads use GET, profile and flag changes use PUT, and actions such as sending a
 * message, entering a code or ordering a gift use POST. deleteUser is the only DELETE. Most calls
 * identify their target only by path segments, and a few send a JSON body.
 */
package com.draverio.clubcard.db.repositories;

import com.draverio.clubcard.models.auth.deviceId.DeviceIdResponse;
import com.draverio.clubcard.models.auth.userDelete.UserDeleteResponse;
import com.draverio.clubcard.models.auth.userUpdate.UserUpdateModel;
import com.draverio.clubcard.models.auth.userUpdate.UserUpdateModelV2;
import com.draverio.clubcard.models.auth.userUpdate.UserUpdateResponse;
import com.draverio.clubcard.models.campaigns.codeEntry.CodeEntryResponse;
import com.draverio.clubcard.models.campaigns.codeEntry.GetCampaignResponse;
import com.draverio.clubcard.models.gift.GetGiftResponse;
import com.draverio.clubcard.models.gift.GiftOrderResponse;
import com.draverio.clubcard.models.list.user.UserYearlyTargetLtsResponse;
import com.draverio.clubcard.models.list.user.YearlyPurchaseResponse;
import com.draverio.clubcard.models.messages.Message;
import com.draverio.clubcard.models.messages.MessageDetailResponse;
import com.draverio.clubcard.models.messages.MessageSendResponse;
import com.draverio.clubcard.models.messages.MessageUpdateResponse;
import com.draverio.clubcard.models.messages.MessagesResponse;
import com.draverio.clubcard.models.transactions.TransactionResponse;
import com.draverio.clubcard.models.user.PlayerIdUpdateResponse;
import com.draverio.clubcard.models.user.UpdatePhotoResponse;
import com.draverio.clubcard.models.user.UserPhotoUpdateRequest;
import com.draverio.clubcard.models.user.UserResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserRepository {

    @GET("/api/v2/User")
    Call<UserResponse> getUser();


    /**
     * The v2 path takes UserUpdateModelV2, while the v1 path below takes UserUpdateModel; both
     * return the same response type.
     */
    @PUT("/api/v2/UserUpdate")
    Call<UserUpdateResponse> updateUserV2(@Body UserUpdateModelV2 userUpdateModel);

    @PUT("/api/v1/UserUpdate")
    Call<UserUpdateResponse> updateUser(@Body UserUpdateModel userUpdateModel);

    /**
     * The device id goes only into the path. Retrofit URL-encodes path values, so reserved
     * characters in the id are escaped and do not create extra segments.
     */
    @PUT("/api/v1/UserDeviceIdUpdate/{DeviceId}")
    Call<DeviceIdResponse> updateDeviceID(@Path("DeviceId")String deviceId);

    /**
     * The phone number in the path selects the account to delete.
     */
    @DELETE("/api/v1/UserDelete/{Msisdn}")
    Call<UserDeleteResponse> deleteUser(@Path("Msisdn")String msisdn);

    /**
     * Like updateDeviceID, the value travels only as an encoded path segment.
     */
    @PUT("/api/v1/UserPlayerIdUpdate/{PlayerId}")
    Call<PlayerIdUpdateResponse> userPlayerIdUpdate(@Path("PlayerId")String playerId);

    @GET("/api/v1/UserYearlyPurchaseLimit")
    Call<YearlyPurchaseResponse> getYearlyPurchaseLimit();

    @PUT("/api/v2/UserPhotoUpdate")
    Call<UpdatePhotoResponse> updateUserImage(@Body UserPhotoUpdateRequest userPhotoUpdateRequest);

    /**
     * All four filters are path segments, so every one is required. Date strings are URL-encoded
     * as they are, so callers must already format them the way the server expects; a "/" inside a
     * date would be percent-escaped rather than splitting the path.
     */
    @GET("/api/v1/Transactions/{PageIndex}/{StartDate}/{EndDate}/{TransactionTypeId}")
    Call<TransactionResponse> getTransactions(@Path("PageIndex") int pageIndex, @Path("StartDate") String startDate, @Path("EndDate") String endDate, @Path("TransactionTypeId") int transactionTypeID);

    /**
     * The page index and message type are both path segments, so each page needs its own call.
     */
    @GET("/api/v1/Messages/{PageIndex}/{MessageTypeId}")
    Call<MessagesResponse> getMessages(@Path("PageIndex") int pageIndex, @Path("MessageTypeId") int messageTypeID);

    /**
     * Takes the group id of a message, which is a long like the other ids in this interface.
     */
    @GET("/api/v1/MessageDetails/{MessageGroupId}")
    Call<MessageDetailResponse> getMessageDetails(@Path("MessageGroupId") long messageGroupId);

    @POST("/api/v1/MessageSend")
    Call<MessageSendResponse> messageSend(@Body Message message);

    /**
     * The entered code is sent in the URL path, not in a body, so it is percent-encoded like any
     * path value.
     */
    @POST("/api/v1/CodeEntry/{Code}")
    Call<CodeEntryResponse> codeEntry(@Path("Code") String code);

    @GET("/api/v1/Campaign/{CampaignId}")
    Call<GetCampaignResponse> getCampaign(@Path("CampaignId") long campaignID);

    @GET("/api/v1/Gift/{GiftId}")
    Call<GetGiftResponse> getGift(@Path("GiftId") long giftId);

    /**
     * Sends an order with no ValueToBenefit query parameter.
     */
    @POST("/api/v1/GiftOrder/{GiftId}")
    Call<GiftOrderResponse> orderGift(@Path("GiftId") long giftId);

    @POST("/api/v1/GiftOrder/{GiftId}")
    Call<GiftOrderResponse> orderGift(@Path("GiftId") long giftId, @Query("ValueToBenefit") String valueToBenefit);

    /**
     * Uses the single message id, not the group id that getMessageDetails takes.
     */
    @PUT("/api/v2/MessageReadUpdate/{MessageId}")
    Call<MessageUpdateResponse> messageReadUpdate(@Path("MessageId") long messageId);

    @GET("/api/v2/UserYearlyTargetLt")
    Call<UserYearlyTargetLtsResponse> getYearlyTargetLts();
}
