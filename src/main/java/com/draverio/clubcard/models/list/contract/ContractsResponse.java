/*
 * Models a contracts payload as nested objects. The outer Response holds a SubResponse, whose
 * Contracts list carries ContractModel entries that callers reach through
 * getResponse().getContracts(). Either level stays null when its key is absent.
 */
package com.draverio.clubcard.models.list.contract;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContractsResponse {

    /**
     * This field has no SerializedName, so Gson's default naming maps it to a JSON key spelled
     * exactly Response.
     */
    private SubResponse Response;

    public SubResponse getResponse() {
        return Response;
    }

    public class SubResponse {
        List<ContractModel> Contracts;

        public List<ContractModel> getContracts() {
            return Contracts;
        }
    }

    /**
     * Each setter returns this, so several fields can be set in one chained expression.
     */
    public class ContractModel {
        private int Id;
        private int UserTypeId;
        @SerializedName("Name")
        private String Name;
        private String URL;
        private boolean Required;
        /**
         * Unlike the other fields, checked starts lowercase, so under Gson's default naming it
         * maps to a key named checked. It defaults to false when that key is absent.
         */
        private boolean checked;

        public int getId() {
            return Id;
        }

        public ContractModel setId(int id) {
            Id = id;
            return this;
        }

        public int getUserTypeId() {
            return UserTypeId;
        }

        public ContractModel setUserTypeId(int userTypeId) {
            UserTypeId = userTypeId;
            return this;
        }

        public String getName() {
            return Name;
        }

        public ContractModel setName(String name) {
            Name = name;
            return this;
        }

        public String getURL() {
            return URL;
        }

        public ContractModel setURL(String URL) {
            this.URL = URL;
            return this;
        }

        public boolean isRequired() {
            return Required;
        }

        public ContractModel setRequired(boolean required) {
            Required = required;
            return this;
        }

        public boolean isChecked() {
            return checked;
        }

        public ContractModel setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }
    }

}
