/*
 * Reuses OtpResponseModel unchanged for identity check replies.
 */
package com.draverio.clubcard.models.auth.verifyTc;

import com.draverio.clubcard.models.auth.otp.OtpResponseModel;

public class TcVerifyResponse extends OtpResponseModel {

}
