/*
 * Turns a failed Retrofit response into displayable title and message strings. fromResponse reads
 * the error body and parses it with Gson only when it looks like a JSON object; otherwise it falls
 * back to getDefault. getTitle and getMessage then pick, in fixed priority order, among the
 * top-level OAuth-style fields, the nested ErrorResponse and fixed Turkish fallbacks.
 */
package com.draverio.clubcard.models.error;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import retrofit2.Response;

public class ErrorBody {

    @SerializedName("error")
    private String error;

    @SerializedName("error_description")
    private String error_description;

    private String errorTitle;

    @SerializedName("Response")
    private ErrorResponse response;

    public ErrorBody setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
        return this;
    }

    /**
     * Priority is errorTitle, then error, then the nested code. For example, with only an
     * ErrorCode of "401", the code parses as an integer and the title is "Hata". With
     * "InvalidUser" the code itself becomes the title.
     */
    public String getTitle() {
        if(errorTitle != null) {
            return errorTitle;
        } else if(error != null) {
            return error;
        } else if(getResponse() != null) {
            // Numeric error codes are not shown as a title
            if(isInteger(response.getErrorCode())) {
                return "Hata";
            } else {
                return response.getErrorCode();
            }
        } else {
            return "Hata";
        }
    }

    /**
     * Priority is error_description, then the nested ErrorDescription, then a generic text. A
     * nested Response object that has no description yields "Beklenmeyen Bir Hata Oluştu" rather
     * than "Hata".
     */
    public String getMessage() {
        if(error_description != null) {
            return error_description;
        } else if(null != getResponse()){
            if(null != getResponse().getErrorDescription()) {
                return getResponse().getErrorDescription();
            } else {
                return "Beklenmeyen Bir Hata Oluştu";
            }
        } else {
           return "Hata";
        }
    }

    /**
     * Uses parseInt, so only values in int range count. "12345678901" overflows, parses as false,
     * and would therefore be shown as a title.
     */
    private boolean isInteger(String value) {
        boolean isInt;
        try {
            Integer.parseInt(value);
            isInt = true;
        } catch (Exception e) {
            isInt = false;
        }
        return isInt;
    }

    /**
     * The error body is read once into a string; only text beginning exactly with "{" is parsed,
     * so leading whitespace or HTML falls back to the default. Any exception, including a read or
     * parse failure, also returns the default instead of throwing.
     */
    public static ErrorBody fromResponse(Response<?> response) {
        try {
            if (response.errorBody() != null) {
                String json_error = response.errorBody().string();
                if(json_error.startsWith("{")) {
                    return new Gson().fromJson(json_error, ErrorBody.class);
                } else {
                    return getDefault();
                }
            } else {
                return getDefault();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return getDefault();
        }
    }

    /**
     * Setting all three fields makes getTitle return "Hata" through errorTitle and getMessage
     * return the retry text through error_description.
     */
    public static ErrorBody getDefault() {
        return new ErrorBody()
                .setErrorTitle("Hata")
                .setError("Bir hata oluştu, daha sonra tekrar deneyiniz.")
                .setError_description("Bir hata oluştu, daha sonra tekrar deneyiniz.");
    }

    public String getError() {
        return error;
    }

    public ErrorBody setError(String error) {
        this.error = error;
        return this;
    }

    public String getError_description() {
        return error_description;
    }

    public ErrorBody setError_description(String error_description) {
        this.error_description = error_description;
        return this;
    }

    public ErrorResponse getResponse() {
        return response;
    }

    public ErrorBody setResponse(ErrorResponse response) {
        this.response = response;
        return this;
    }

    /**
     * The nested "Response" object some endpoints return, holding a string ErrorCode and a
     * human-readable description.
     */
    public class ErrorResponse {
        @SerializedName("ErrorCode")
        private String ErrorCode;

        @SerializedName("ErrorDescription")
        private String ErrorDescription;

        public String getErrorCode() {
            return ErrorCode;
        }

        public ErrorResponse setErrorCode(String errorCode) {
            ErrorCode = errorCode;
            return this;
        }

        public String getErrorDescription() {
            return ErrorDescription;
        }

        public ErrorResponse setErrorDescription(String errorDescription) {
            ErrorDescription = errorDescription;
            return this;
        }
    }
}
