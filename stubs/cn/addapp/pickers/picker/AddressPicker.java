// Stand-in for the AndroidPicker address picker (cn.addapp.pickers): offers the provinces, then the
// chosen province's cities, then that city's counties, each in a list dialog (a hidden column takes the
// pre-selected or first item), and calls back the three chosen areas.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

public class AddressPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private final List<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";
    private OnAddressPickListener listener;

    public AddressPicker(Activity activity, List<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (provinces.isEmpty()) {
            return;
        }
        if (hideProvince) {
            pickCity(provinces.get(indexOf(provinceNames(), selectedProvince)));
            return;
        }
        choose("省份", provinceNames(), selectedProvince, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickCity(provinces.get(which));
            }
        });
    }

    private void pickCity(final Province province) {
        final List<City> cities = province.getCities();
        if (cities.isEmpty()) {
            picked(province, null, null);
            return;
        }
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getAreaName();
        }
        choose("城市", names, selectedCity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickCounty(province, cities.get(which));
            }
        });
    }

    private void pickCounty(final Province province, final City city) {
        final List<County> counties = city.getCounties();
        if (hideCounty || counties.isEmpty()) {
            picked(province, city, null);
            return;
        }
        String[] names = new String[counties.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = counties.get(i).getAreaName();
        }
        choose("区县", names, selectedCounty, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picked(province, city, counties.get(which));
            }
        });
    }

    private void picked(Province province, City city, County county) {
        if (listener != null) {
            listener.onAddressPicked(province, city, county);
        }
    }

    private String[] provinceNames() {
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getAreaName();
        }
        return names;
    }

    private static int indexOf(String[] names, String selected) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(selected)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * In this stub each level is its own single-choice AlertDialog, and tapping an item moves on
     * at once, so the listener fires on the last tap. The library's AddressPicker shows the levels
     * as linked wheels in one popup and reports the choice when its confirm button is pressed.
     */
    private void choose(String title, String[] names, String selected, final DialogInterface.OnClickListener next) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(names, indexOf(names, selected), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        next.onClick(dialog, which);
                    }
                })
                .show();
    }
}
