/*
 * Subclass adding no members, so it has exactly the fields and methods of OtpResponseModel.
 */
package com.draverio.clubcard.models.user;

import com.draverio.clubcard.models.auth.otp.OtpResponseModel;

public class PlayerIdUpdateResponse extends OtpResponseModel {
}
