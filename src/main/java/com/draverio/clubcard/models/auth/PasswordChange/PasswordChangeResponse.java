package com.draverio.clubcard.models.auth.PasswordChange;

import com.draverio.clubcard.models.auth.otp.OtpResponseModel;

/**
 * Inherits OtpResponseModel's Response field and its isOk check.
 */
public class PasswordChangeResponse extends OtpResponseModel {
    // this class has no custom impl, super class does it all
}
