/*
 * Wraps each user-facing server request from one UserRepository in a method that reports its
 * outcome through a listener. Every method asks the repository for a call, enqueues it, and in the
 * callback sorts the reply into one of two outcomes. A response with status 200 and a body is
 * passed on as data with a true flag. Anything else is passed on as null data with a false flag.
 * Most methods also pass an ErrorBody built from the response, while deleteUser reports only the
 * flag. The repository is the only state held, so the methods can be called in any order.
 */
package com.draverio.clubcard.viewmodels;

import android.content.Context;

import com.draverio.clubcard.db.api.Db;
import com.draverio.clubcard.db.repositories.UserRepository;
import com.draverio.clubcard.interfaces.ConditionListener;
import com.draverio.clubcard.interfaces.OnDoneListener;
import com.draverio.clubcard.interfaces.ResponseListener;
import com.draverio.clubcard.models.auth.deviceId.DeviceIdResponse;
import com.draverio.clubcard.models.auth.userDelete.UserDeleteResponse;
import com.draverio.clubcard.models.auth.userUpdate.UserUpdateModel;
import com.draverio.clubcard.models.auth.userUpdate.UserUpdateModelV2;
import com.draverio.clubcard.models.auth.userUpdate.UserUpdateResponse;
import com.draverio.clubcard.models.campaigns.codeEntry.CodeEntryResponse;
import com.draverio.clubcard.models.campaigns.codeEntry.GetCampaignResponse;
import com.draverio.clubcard.models.error.ErrorBody;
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

/**
 * Every public method returns void at once and reports its result later through its listener, so
 * callers must act on the result inside the callback rather than after the call returns.
 */
public class UserViewModel {

    /**
     * Set once in the constructor and used by every request method.
     */
    private UserRepository repository;

    public UserViewModel(Context context) {
        // Each view model builds its own Db from the given context and keeps only the user
        // repository; the Db object itself is not retained.
        this.repository = new Db(context).getUserRepository();
    }

    public void updateDeviceId(String deviceId, ResponseListener<DeviceIdResponse> listener) {
        repository.updateDeviceID(deviceId).enqueue((OnDoneListener<DeviceIdResponse>) (call, response, error) -> {
            // Only this method accepts a null listener: the callback returns early, so the request
            // still goes out but its outcome is dropped.
            if (listener == null) return;

            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                // Success needs all three checks. A null response goes straight to the failure
                // branch, and any status other than exactly 200, such as 201 or 204, also counts
                // as failure even when a body is present.
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                // The callback's error argument is not used; the failure detail comes only from
                // the response, which may be null here because the first condition above failed.
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    /**
     * There is no null check on the listener, so callers must always pass one; a null listener
     * throws when the callback runs.
     */
    public void getUser(ResponseListener<UserResponse> listener) {
        repository.getUser().enqueue((OnDoneListener<UserResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                // For example, status 200 with a parsed body gives onDone(body, true, null), while
                // status 200 with no body gives onDone(null, false, error).
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    /**
     * The code string is forwarded unchanged, and this method does no validation or trimming of
     * its own.
     */
    public void codeEntry(String code, ResponseListener<CodeEntryResponse> listener) {
        repository.codeEntry(code).enqueue((OnDoneListener<CodeEntryResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    /**
     * This overload sends the value to benefit along with the gift id. The two-argument form
     * orders without one.
     */
    public void orderGift(long giftId, String valueToBenefit, ResponseListener<GiftOrderResponse> listener) {
        // The value is passed to the repository as given, with no check here, so a null or empty
        // value is sent as is.
        repository.orderGift(giftId, valueToBenefit).enqueue((OnDoneListener<GiftOrderResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    /**
     * Same handling as the valueToBenefit overload; only the repository call differs.
     */
    public void orderGift(long giftId, ResponseListener<GiftOrderResponse> listener) {
        repository.orderGift(giftId).enqueue((OnDoneListener<GiftOrderResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    /**
     * An unknown id shows up as a failure only when the reply is not status 200 or has no body; a
     * 200 reply with a body counts as success whatever it contains.
     */
    public void getGift(long id, ResponseListener<GetGiftResponse> listener) {
        repository.getGift(id).enqueue((OnDoneListener<GetGiftResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    /**
     * The campaign is looked up by id alone, and the success and failure rules are the same as in
     * getGift.
     */
    public void getCampaign(long id, ResponseListener<GetCampaignResponse> listener) {
        repository.getCampaign(id).enqueue((OnDoneListener<GetCampaignResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    /**
     * The result arrives as a UserUpdateResponse, the same type updateUserV2 reports, so callers
     * of either method can share result handling.
     */
    public void updateUser(UserUpdateModel model, ResponseListener<UserUpdateResponse> listener) {
        repository.updateUser(model).enqueue((OnDoneListener<UserUpdateResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    /**
     * The request sends a UserUpdateModelV2 instead of a UserUpdateModel; the callback handling is
     * the same as in updateUser.
     */
    public void updateUserV2(UserUpdateModelV2 model, ResponseListener<UserUpdateResponse> listener) {
        repository.updateUserV2(model).enqueue((OnDoneListener<UserUpdateResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    /**
     * No arguments are sent, so the result depends only on whatever the repository attaches to the
     * call.
     */
    public void getYearlyPurchaseLimit(ResponseListener<YearlyPurchaseResponse> listener) {
        repository.getYearlyPurchaseLimit().enqueue((OnDoneListener<YearlyPurchaseResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    /**
     * No arguments are sent, and the reply is reported under the same success and failure rules as
     * the other requests.
     */
    public void getYearlyTargetLts(ResponseListener<UserYearlyTargetLtsResponse> listener) {
        repository.getYearlyTargetLts().enqueue((OnDoneListener<UserYearlyTargetLtsResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    /**
     * All four filters go to the repository as given. The page, the from and to strings and the
     * type id are not checked or converted here, so their format must already match what the
     * repository expects.
     */
    public void getTransactions(int page, String from, String to, int transactionTypeId, ResponseListener<TransactionResponse> listener) {
        repository.getTransactions(page, from, to, transactionTypeId).enqueue((OnDoneListener<TransactionResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    public void updateUserImage(String image, ResponseListener<UpdatePhotoResponse> listener) {
        // The raw image string is wrapped in a request model here, so callers pass only the
        // string.
        UserPhotoUpdateRequest model = new UserPhotoUpdateRequest(image);
        repository.updateUserImage(model).enqueue((OnDoneListener<UpdatePhotoResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    /**
     * Only one page is requested per call; the caller pages through results by calling again with
     * another page number.
     */
    public void getMessages(int page, int messageTypeId, ResponseListener<MessagesResponse> listener) {
        repository.getMessages(page, messageTypeId).enqueue((OnDoneListener<MessagesResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    /**
     * Loads a single message by id under the same success and failure rules, and stores nothing
     * locally.
     */
    public void getMessageDetails(long id, ResponseListener<MessageDetailResponse> listener) {
        repository.getMessageDetails(id).enqueue((OnDoneListener<MessageDetailResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    public void messageReadUpdate(long id, ResponseListener<MessageUpdateResponse> listener) {
        // Only the id is sent, and no local message object is changed; callers must update their
        // own state after a successful reply.
        repository.messageReadUpdate(id).enqueue((OnDoneListener<MessageUpdateResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    public void userPlayerIdUpdate(String playerId, ResponseListener<PlayerIdUpdateResponse> listener) {
        // The player id is forwarded unchanged, and the outcome is reported like every other
        // request here.
        repository.userPlayerIdUpdate(playerId).enqueue((OnDoneListener<PlayerIdUpdateResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    public void sendMessage(Message message, ResponseListener<MessageSendResponse> listener) {
        // The repository method is named messageSend, while this method is named sendMessage.
        repository.messageSend(message).enqueue((OnDoneListener<MessageSendResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true, null);
            }
            // request failed
            else {
                listener.onDone(null, false, ErrorBody.fromResponse(response));
            }
        });
    }

    public void deleteUser(String msisdn, ConditionListener<UserDeleteResponse> listener) {
        // This method reports through a ConditionListener, which receives only the body and a
        // flag. A null response, a non-200 status and an empty body all look the same to the
        // caller.
        repository.deleteUser(msisdn).enqueue((OnDoneListener<UserDeleteResponse>) (call, response, error) -> {
            // request success
            if (response != null && response.code() == 200 && response.body() != null) {
                listener.onDone(response.body(), true);
            }
            // request failed
            else {
                // No ErrorBody is built on this failure branch, unlike most other methods in this
                // class.
                listener.onDone(null, false);
            }
        });
    }
}
