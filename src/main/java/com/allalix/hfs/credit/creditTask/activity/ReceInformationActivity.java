/*
 * Collects a delivery address: text fields for receiver, phone and street, and a region chosen in
 * three chained dialogs from the provinces ReceInformationPresenter loads. A single Address object
 * gathers the region as it is chosen and the text fields at save time. The presenter saves it, and
 * saveSucc returns it to the caller. Saving needs all four parts filled, and the region counts as
 * filled once a county is set.
 */
package com.allalix.hfs.credit.creditTask.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.creditTask.contract.ReceInformationContract;
import com.allalix.hfs.credit.creditTask.presenter.ReceInformationPresenter;
import com.allalix.yxrequest.creditmall.entity.Address;
import com.allalix.yxrequest.regions.entity.Province;

import java.util.List;

/**
 * The receiver's information of a mall order (GoodOrderDetailActivity opens it for a result):
 * receiver, phone, province/city/county from the server's regions and the street address. The
 * saved address comes back under "address"; an address passed in under "address" fills the form.
 */
public class ReceInformationActivity extends BaseActivity implements ReceInformationContract.View {

    private EditText receiverEt;
    private EditText phoneEt;
    private EditText addressEt;
    private TextView regionTv;
    /**
     * Null until getRegionsSucc delivers them, so a tap on the region before then does nothing.
     */
    private List<Province> provinces;
    /**
     * The one Address sent to the presenter and returned as the result. setRegion writes its
     * region fields and save writes the rest.
     */
    private final Address address = new Address();
    private ReceInformationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rece_information);
        receiverEt = findViewById(R.id.receiverEt);
        phoneEt = findViewById(R.id.phoneEt);
        addressEt = findViewById(R.id.addressEt);
        regionTv = findViewById(R.id.regionTv);
        Address given = (Address) getIntent().getSerializableExtra("address");
        if (given != null) {
            receiverEt.setText(given.getReceiver());
            phoneEt.setText(given.getPhone());
            addressEt.setText(given.getAddress());
            // This also copies the given region into address, so it is kept on save unless a new
            // one is chosen. The text fields are read again in save.
            setRegion(given.getProvince(), given.getCity(), given.getCounty());
        }
        regionTv.setOnClickListener(v -> chooseProvince());
        findViewById(R.id.saveBtn).setOnClickListener(v -> save());
        presenter = new ReceInformationPresenter(this);
        presenter.loadRegions();
    }

    private void setRegion(String province, String city, String county) {
        address.setProvince(province);
        address.setCity(city);
        address.setCounty(county);
        // The label stays empty until a county is set; for example, province P, city C and county
        // K show as "P C K".
        regionTv.setText(TextUtils.isEmpty(county) ? "" : province + " " + city + " " + county);
    }

    /** Province, then its city, then the city's county, each from a list. */
    private void chooseProvince() {
        if (provinces == null || provinces.isEmpty()) {
            return;
        }
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
        }
        // which is the index into names, built in the same order as provinces, so it picks that
        // province.
        new AlertDialog.Builder(this).setItems(names, (d, which) -> chooseCity(provinces.get(which))).show();
    }

    private void chooseCity(Province province) {
        List<Province.City> cities = province.getCities();
        if (cities == null || cities.isEmpty()) {
            return;
        }
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, (d, which) -> {
            Province.City city = cities.get(which);
            List<Province.County> counties = city.getCounties();
            // A city with no counties ends the chain without changing the region.
            if (counties == null || counties.isEmpty()) {
                return;
            }
            String[] countyNames = new String[counties.size()];
            for (int i = 0; i < countyNames.length; i++) {
                countyNames[i] = counties.get(i).getName();
            }
            new AlertDialog.Builder(this).setItems(countyNames,
                    (d2, c) -> setRegion(province.getName(), city.getName(), countyNames[c])).show();
        }).show();
    }

    private void save() {
        address.setReceiver(receiverEt.getText().toString().trim());
        address.setPhone(phoneEt.getText().toString().trim());
        address.setAddress(addressEt.getText().toString().trim());
        // The county stands for the whole region, since setRegion sets all three together. Values
        // are trimmed first, so spaces alone count as empty.
        if (TextUtils.isEmpty(address.getReceiver()) || TextUtils.isEmpty(address.getPhone())
                || TextUtils.isEmpty(address.getCounty()) || TextUtils.isEmpty(address.getAddress())) {
            Toast.makeText(this, "请填写完整的收货信息", Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.saveAddress(address);
    }

    @Override
    public void getRegionsSucc(List<Province> provinces) {
        this.provinces = provinces;
    }

    @Override
    public void saveSucc() {
        // The same Address, now holding what was saved, goes back under "address" with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("address", address));
        finish();
    }
}
