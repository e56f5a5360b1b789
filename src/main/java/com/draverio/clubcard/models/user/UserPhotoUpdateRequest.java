package com.draverio.clubcard.models.user;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT /api/v2/UserPhotoUpdate: the Base64 of the new photo.
 */
public class UserPhotoUpdateRequest {
    @SerializedName("UserPhoto") private String userPhoto;

    public UserPhotoUpdateRequest(String userPhoto) {
        this.userPhoto = userPhoto;
    }
}
