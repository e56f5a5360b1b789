package apistub;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records the API stand-in keeps in memory, read from data.json. Field names are the app's JSON
 * keys; fields marked {@link Hidden} are the server's own and are never sent.
 */
final class Model {
    private Model() {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Hidden {
    }

    /** City, where-heard-us answer, gift/product category, transaction type. */
    static class Item {
        int Id;
        String Name = "";
    }

    static class County extends Item {
        @Hidden int CityId;
    }

    static class Dealer extends Item {
        @Hidden int CountyId;
    }

    static class Contract {
        int Id, UserTypeId;
        String Name = "", URL = "";
        boolean Required;
        @Hidden int ContractTypeId;
        @Hidden String Html = "";
    }

    static class Gift {
        long Id, CategoryId;
        String Name = "", CategoryName = "", DeliverTypeName = "", PhotoURL = "", Terms = "", BuyAndPointInfo = "", Features = "";
        int DeliverTypeId;
        double Point;
    }

    static class Product {
        /** Litre = litres in one unit, counted towards the yearly litre targets. */
        @Hidden int Id, CategoryId, Litre;
        String ProductName = "", ProductPhoto = "";
        double ClerkPoint, EndUserPointStandart, EndUserPointSilver, EndUserPointGold;
    }

    static class Campaign {
        long Id;
        String CampaignName = "", StartDate = "", EndDate = "", CampaignPhotoURL = "", Description = "";
        @Hidden int StartDaysAgo, EndDaysAhead;
    }

    /** A valid 7-character code; UsedBy is the msisdn of the user who entered it. */
    static class Code {
        String Code, UsedBy;
        double Point;
        int ProductId;
        long CampaignId;
    }

    /** Yearly number of gift orders of one gift category. */
    static class Limit {
        String ProductType;
        long GiftCategoryId, NumberOfYearlyLimit;
    }

    /** Yearly litre target of one product category. */
    static class Goal {
        String ProductType;
        int ProductCategoryId;
        long TargetLt;
    }

    static class Tag {
        final String Key, Value;

        Tag(String key, Object value) {
            Key = key;
            Value = String.valueOf(value);
        }
    }

    static class User {
        String Msisdn = "", Name = "", Surname = "", DateOfBirth = "", IdentityNumber = "";
        long Gender, UserTypeId, UserTypeStatusId = 1, UserGeneralStatusId = 1, DealerId, DealerCityId, DealerCountyId;
        String UserType = "", UserTypeStatus = "", UserGeneralStatus = "";
        String Address = "", PostalCode = "", DeliveryAddress = "", DeliveryPostalCode = "", DeliveryAddressFull = "";
        long CityId, CountyId, DeliveryCityId, DeliveryCountyId;
        String EmailAddress = "", MYBNo = "";
        int MYBNoStatusId = 1;
        double Point;
        String UserPhoto = "";
        long UserPhotoStatusId = 1;
        List<Tag> Tags = new ArrayList<>();
        @Hidden String Password, DeviceId, PlayerId;
        @Hidden long WhereHearUs;
        /** Contract id → confirmed, as sent with UserCreate. */
        @Hidden Map<Integer, Boolean> Contracts;
    }

    static class Tx {
        long TransactionTypeId;
        String TransactionTypeName = "", TransactionDate = "";
        double Point;
        String Description = "", ProductName = "", Code = "", CampaignName = "", GiftName = "";
        int GiftDeliverTypeId;
        String GiftValueToBenefit = "", GiftOrderTypeStatusName = "", CodeRejectionTypeName = "", GiftSKT = "";
        @Hidden String Owner;
        @Hidden long Id, At, CampaignId, GiftId;
        @Hidden int DaysAgo, ProductId;
    }

    static class Msg {
        long MessageId, MessageGroupId, ReplyMessageId;
        String Subject = "", Message = "", MessagePhoto = "", MessageDate = "";
        boolean IsRead, IsSender;
        @Hidden String Owner;
        /** Written by the owner (true) or by the ClubCard team (false). */
        @Hidden boolean FromUser;
        @Hidden long At;
        @Hidden int DaysAgo;
    }

    /** The whole of data.json. */
    static class Seed {
        List<Item> Cities = new ArrayList<>(), WhereHearUs = new ArrayList<>(), TransactionTypes = new ArrayList<>(),
                GiftCategories = new ArrayList<>(), ProductCategories = new ArrayList<>();
        List<County> Counties = new ArrayList<>();
        List<Dealer> Dealers = new ArrayList<>();
        List<Contract> Contracts = new ArrayList<>();
        Map<Integer, String> DeliverTypes;
        List<Gift> Gifts = new ArrayList<>();
        List<Product> Products = new ArrayList<>();
        List<Campaign> Campaigns = new ArrayList<>();
        List<Code> Codes = new ArrayList<>();
        List<Limit> PurchaseLimits = new ArrayList<>();
        List<Goal> LitreTargets = new ArrayList<>();
        List<User> Users = new ArrayList<>();
        List<Tx> Transactions = new ArrayList<>();
        List<Msg> Messages = new ArrayList<>();
    }
}
