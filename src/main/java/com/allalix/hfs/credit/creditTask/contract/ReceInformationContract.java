package com.allalix.hfs.credit.creditTask.contract;

import com.allalix.hfs.base.BaseView;
import com.allalix.yxrequest.creditmall.entity.Address;
import com.allalix.yxrequest.regions.entity.Province;

import java.util.List;

/**
 * The receiver's information (delivery address of a mall order): the provinces to choose from and
 * saving the address.
 */
public interface ReceInformationContract {

    interface View extends BaseView {
        void getRegionsSucc(List<Province> provinces);

        void saveSucc();
    }

    interface presenter {
        void loadRegions();

        void saveAddress(Address address);
    }
}
