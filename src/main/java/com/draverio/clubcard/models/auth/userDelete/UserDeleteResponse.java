/*
 * Reuses OtpResponseModel unchanged for user-delete replies.
 */
package com.draverio.clubcard.models.auth.userDelete;

import com.draverio.clubcard.models.auth.otp.OtpResponseModel;

public class UserDeleteResponse extends OtpResponseModel {
}
