/*
 * Holds the app's server constants in one place: the base URL and API credentials, relative
 * endpoint paths grouped by feature in nested classes, and integer codes for statuses and types.
 * No logic runs here, and every member is a static final constant. Path segments in braces, such
 * as {PageIndex}, are placeholders that callers fill in for each request. Several endpoints come
 * in both v1 and v2 forms, which sit side by side.
 */
package com.draverio.clubcard.tools.helper;

public class Routes {
    public static final String BASE_URL = "https://api.loyalty-app.example/";
    public static final String USER_NAME = "YOUR_API_USER";
    public static final String USER_PASSWORD = "YOUR_API_PASSWORD";

    /**
     * The nested classes are inner rather than static, but their members are compile-time
     * constants. They are read as Routes.UserTypeStatus.GOLD without any instance and can serve as
     * case labels or annotation values.
     */
    public class UserTypeStatus {
        public static final int STANDART = 1;
        public static final int SILVER = 2;
        public static final int GOLD = 3;
    }

    /**
     * BANK and MASTER reuse the values 1 and 2 that other groups also use, so a code only means
     * something next to the field it was read from.
     */
    public static final int BANK = 1;
    public static final int MASTER = 2;

    /**
     * Photo status runs from 1 to 3, from EMPTY through WAIT to APPROVED.
     */
    public static final int PHOTO_STATUS_EMPTY = 1;
    public static final int PHOTO_STATUS_WAIT = 2;
    public static final int PHOTO_APPROVED = 3;

    public static final int STATUS_WAIT = 1;
    public static final int STATUS_APPROVED = 2;

    /**
     * These four codes run from 1 to 4 and share numbers with the status groups above, so they
     * must not be compared across groups.
     */
    public static final int MYB_NO_STATUS_NO_DOC = 1;
    public static final int MYB_NO_STATUS_WAITING = 2;
    public static final int MYB_NO_STATUS_APPROVED = 3;
    public static final int MYB_NO_STATUS_REJECTED = 4;

    public class NotificationType {
        /**
         * Unlike the other groups, this one starts at 0, which is used by NO_ACTION.
         */
        public static final int NO_ACTION = 0;
        public static final int STANDART = 1;
        public static final int GIFT = 2;
        public static final int CAMPAIGN = 3;
        public static final int TRANSACTION = 4;
        public static final int MESSAGE = 5;
    }

    public class Auth {
        public static final String token = "/Token";
        public static final String UserCreate = "/api/v1/UserCreate";
        public static final String UserCreateV2 = "/api/v2/UserCreate";
        public static final String changePassword = "/api/v1/PasswordChange";
        public static final String IdentityNumberVerify = "/api/v1/IdentityNumberVerify";
        /**
         * This path takes the device id as a path segment.
         */
        public static final String updateDeviceId = "/api/v1/UserDeviceIdUpdate/{DeviceId}";
        public static final String OTPCode = "/api/v1/OTPCodeSend";
        public static final String OTPCodeVerify = "/api/v1/OTPCodeVerify";
    }

    public class Messages {
        /**
         * Messages takes two placeholders, the page index and then the message type id. The v2
         * read update below takes the message id in the path, while the v1 form takes none.
         */
        public static final String Messages = "/api/v1/Messages/{PageIndex}/{MessageTypeId}";
        public static final String MessageDetails = "/api/v1/MessageDetails/{MessageGroupId}";
        public static final String MessageSend = "/api/v1/MessageSend";
        public static final String MessageReadUpdate = "/api/v1/MessageReadUpdate";
        public static final String MessageReadUpdateV2 = "/api/v2/MessageReadUpdate/{MessageId}";
    }

    public class Users {
        public static final String getUser = "/api/v2/User";
        public static final String updateUser = "/api/v1/UserUpdate";
        public static final String updateUserV2 = "/api/v2/UserUpdate";
        public static final String updateUserImage = "/api/v2/UserPhotoUpdate";
        public static final String deleteUser = "/api/v1/UserDelete/{Msisdn}";
        public static final String userYearlyTargetLt = "/api/v2/UserYearlyTargetLt";

        public static final String UserPlayerIdUpdate = "/api/v1/UserPlayerIdUpdate/{PlayerId}";
        /**
         * Four placeholders, filled in order: page index, start date, end date and transaction
         * type id.
         */
        public static final String Transactions =
                "/api/v1/Transactions/{PageIndex}/{StartDate}/{EndDate}/{TransactionTypeId}";
        public static final String UserYearlyPurchaseLimit = "/api/v1/UserYearlyPurchaseLimit";
        public static final String orderGift = "/api/v1/GiftOrder/{GiftId}";
        public static final String Gift = "/api/v1/Gift/{GiftId}";
        public static final String Campaign = "/api/v1/Campaign/{CampaignId}";
    }

    public class List {
        /**
         * Dealers takes a county id and Counties takes a city id, while Cities needs no id.
         */
        public static final String Dealers = "/api/v1/Dealers/{CountyId}";
        public static final String Counties = "/api/v1/Counties/{CityId}";
        public static final String Cities = "/api/v1/Cities";
        /**
         * Contracts takes two ids, the contract type and the user type.
         */
        public static final String Contracts = "/api/v1/Contracts/{ContractTypeId}/{UserTypeId}";
        public static final String WhereYouHeardUs = "/api/v2/WhereHearUs";
        public static final String GiftCategories = "/api/v1/GiftCategories";
        public static final String Gifts = "/api/v1/Gifts/{GiftCategoryId}";
        public static final String ProductCategories = "/api/v1/ProductCategories";
        public static final String Products = "/api/v1/Products/{ProductCategoryId}";
        public static final String Campaigns = "/api/v1/Campaigns";
        public static final String TransactionTypes = "/api/v1/TransactionTypes";
    }

    public class Campaigns {
        public static final String CodeEntry = "/api/v1/CodeEntry/{Code}";
    }

    public class Util {
        public static final String SystemMaintenance = "/api/v1/SystemMaintenance";
        /**
         * AppVersion takes the OS type id and the version number as path segments.
         */
        public static final String AppVersion = "/api/v1/AppVersion/{OSTypeId}/{VersionNo}";
    }

    public class DeliverType {
        /**
         * The values are listed from 5 down to 2, and no delivery type uses 1.
         */
        public static final int PLATE = 5;
        public static final int PHONE = 4;
        public static final int ADDRESS = 3;
        public static final int SMS = 2;
    }

    public class TransactionType {
        /**
         * Nineteen codes numbered 1 to 19 with no gaps, so a value outside that range matches none
         * of them.
         */
        public static final int WebPuanKazanim = 1;
        public static final int SMSPuanKazanim = 2;
        public static final int MobilPuanKazanim = 3;
        public static final int UstdanPuanKazanim = 4;
        public static final int KampanyaPuanKazanim = 5;
        public static final int KampanyaHediyeKazanim = 6;
        public static final int WebHediyeSiparis = 7;
        public static final int SMSHediyeSiparis = 8;
        public static final int MobilHediyeSiparis = 9;
        public static final int WebHediyeIade = 10;
        public static final int SMSHediyeIade = 11;
        public static final int MobilHediyeIade = 12;
        public static final int HataliKod = 13;
        public static final int PuanDuzenlemeArti = 14;
        public static final int PuanDuzenlemeEksi = 15;
        public static final int PuanTransferArti = 16;
        public static final int PuanTransferEksi = 17;
        public static final int PuanSilme = 18;
        public static final int ReferansPuanKazanim = 19;

    }

    public class ContactType {
        /**
         * Two codes, 1 and 2.
         */
        public static final int NEW_USER = 1;
        public static final int CONTACT = 2;

    }
}
